/*
 * Checks SendMail against a GreenMail SMTP receiver on localhost port 25, which is started before
 * each test and stopped after it. send() mails the text and then returns the first message the
 * receiver holds for the recipient's domain. If no message arrives, the array is empty and
 * indexing it fails the test.
 */
import static org.junit.Assert.assertEquals;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import jakarta.mail.internet.MimeMessage;
import java.io.IOException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SendMailTest {
	// SendMail always uses SMTP's port 25, so the receiver listens there (needs root, as CI runs).
	GreenMail receiver = new GreenMail(new ServerSetup(25, "localhost", "smtp"));

	@Before
	public void startReceiver() {
		receiver.start();
	}

	@After
	public void stopReceiver() {
		receiver.stop();
	}

	MimeMessage send(String text) throws Exception {
		new SendMail("localhost", "", "me@home.example", "feedback@devteam.example", text);
		// Waits up to 5000 ms for one message to arrive.
		receiver.waitForIncomingEmail(5000, 1);
		return receiver.getReceivedMessagesForDomain("devteam.example")[0];
	}

	@Test
	public void deliversTextFromSenderToRecipient() throws Exception {
		MimeMessage m = send("Nice bugs");
		// Return-Path carries the MAIL FROM sender; the angle brackets are stripped before
		// comparing.
		assertEquals("me@home.example", m.getHeader("Return-Path")[0].replaceAll("[<>]", ""));
		assertEquals("Nice bugs", GreenMailUtil.getBody(m).trim());
	}

	@Test
	public void keepsTheDotsThatStartTheText() throws Exception {
		// SendMail doubles a dot at the start of a line and the receiver strips it again, so the
		// three leading dots survive.
		assertEquals("...and nice bugs", GreenMailUtil.getBody(send("...and nice bugs")).trim());
	}

	@Test(expected = IOException.class)
	public void failsToTheCallerWhenNoServerListens() throws Exception {
		// With the receiver stopped, the connection to port 25 fails and the IOException reaches
		// the caller.
		receiver.stop();
		new SendMail("localhost", "", "me@home.example", "feedback@devteam.example", "Nice bugs");
	}
}
