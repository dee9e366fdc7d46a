/*
 * Stand-in for the SMTP host that MailSender sends through: a small SMTPS server on port 465 of
 * this machine, handing on to GreenMail. It accepts the user and password that MailSender logs in
 * with, and prints each message it receives: recipient, subject, body and X-Mailer. Its
 * certificate is the self-signed one in stubs/smtp.p12 (password changeit), which the client
 * trusts through -Djavax.net.ssl.trustStore=stubs/smtp.p12. Run it in its own JVM.
 */
import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

public class SmtpStub {

  public static void main(String[] args) throws Exception {
    System.setProperty("greenmail.tls.keystore.file", System.getProperty("smtp.stub.keystore", "stubs/smtp.p12"));
    System.setProperty("greenmail.tls.keystore.password", "changeit");
    System.setProperty("greenmail.tls.key.password", "changeit");
    GreenMail server = new GreenMail(new ServerSetup(465, "127.0.0.1", ServerSetup.PROTOCOL_SMTPS));
    server.setUser("notifier@mail.example", "YOUR_SMTP_USER", "YOUR_SMTP_PASSWORD");
    server.start();
    System.out.println("SMTP stub ready on port 465");
    int printed = 0;
    while (true) {
      server.waitForIncomingEmail(Long.MAX_VALUE, printed + 1);
      MimeMessage[] messages = server.getReceivedMessages();
      for (; printed < messages.length; printed++) {
        MimeMessage msg = messages[printed];
        System.out.println("To: " + msg.getRecipients(Message.RecipientType.TO)[0]);
        System.out.println("Subject: " + msg.getSubject());
        System.out.println("Body: " + msg.getContent());
        System.out.println("X-Mailer: " + msg.getHeader("X-Mailer", null));
        System.out.flush();
      }
    }
  }
}
