import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

/**
 * Sends one mail message by SMTP to mailServer on port 25 as soon as it is constructed;
 * a failed connection or a rejected command throws IOException.
 */
class SendMail {
	BufferedReader in;
	PrintWriter out;

	SendMail(String mailServer, String subject, String from, String to, String text) throws IOException {
		try (Socket socket = new Socket(mailServer, 25)) {
			in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
			out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"));
			reply();
			command("HELO localhost");
			command("MAIL FROM:<" + from + ">");
			command("RCPT TO:<" + to + ">");
			command("DATA");
			command("From: " + from + "\r\nTo: " + to + "\r\nSubject: " + subject + "\r\n\r\n"
					+ text.replaceAll("(?m)^\\.", "..") + "\r\n.");
			command("QUIT");
		}
	}

	void command(String line) throws IOException {
		out.print(line + "\r\n");
		out.flush();
		reply();
	}

	/**
	 * Reads the server's reply, skipping the "nnn-" lines of a multi-line one; 4xx and 5xx fail.
	 */
	void reply() throws IOException {
		String line;
		do line = in.readLine(); while (line != null && line.startsWith("-", 3));
		if (line == null || line.charAt(0) > '3') throw new IOException("Mail server: " + line);
	}
}
