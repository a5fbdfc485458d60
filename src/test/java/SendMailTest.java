import static org.junit.Assert.assertEquals;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import jakarta.mail.internet.MimeMessage;
import org.junit.Test;

public class SendMailTest {
	// SendMail always uses SMTP's port 25, so the receiver listens there (needs root, as CI runs).
	@Test
	public void deliversTextFromSenderToRecipient() throws Exception {
		GreenMail receiver = new GreenMail(new ServerSetup(25, "localhost", "smtp"));
		receiver.start();
		try {
			new SendMail("localhost", "", "me@home.example", "feedback@devteam.example", "Nice bugs");
			receiver.waitForIncomingEmail(5000, 1);
			MimeMessage m = receiver.getReceivedMessagesForDomain("devteam.example")[0];
			assertEquals("me@home.example", m.getHeader("Return-Path")[0].replaceAll("[<>]", ""));
			assertEquals("Nice bugs", GreenMailUtil.getBody(m).trim());
		} finally {
			receiver.stop();
		}
	}

	@Test
	public void keepsTheDotsThatStartTheText() throws Exception {
		GreenMail receiver = new GreenMail(new ServerSetup(25, "localhost", "smtp"));
		receiver.start();
		try {
			new SendMail("localhost", "", "me@home.example", "feedback@devteam.example", "...and nice bugs");
			receiver.waitForIncomingEmail(5000, 1);
			assertEquals("...and nice bugs", GreenMailUtil.getBody(receiver.getReceivedMessages()[0]).trim());
		} finally {
			receiver.stop();
		}
	}
}
