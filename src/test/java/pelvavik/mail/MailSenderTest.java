/*
 * Starts the SmtpStub class in a child JVM that uses this test's class path and waits for its
 * ready line. It then sends one message through MailSender and reads the stub's echo of the
 * recipient, subject, body and mailer header.
 */
package pelvavik.mail;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;

public class MailSenderTest {

  @Test
  public void sendsToTheStandInAndRejectsABadAddress() throws Exception {
    Process stub = new ProcessBuilder("java", "-Dfile.encoding=UTF-8", "-cp", System.getProperty("java.class.path"), "SmtpStub")
        .redirectErrorStream(true).start();
    try {
      BufferedReader out = new BufferedReader(new InputStreamReader(stub.getInputStream(), "UTF-8"));
      for(String line = out.readLine(); !line.startsWith("SMTP stub ready"); line = out.readLine()) {
      }
      // Socket descriptors are counted before and after the send to show that MailSender leaves no
      // connection open.
      int sockets = pelvavik.OpenFiles.count("socket:");
      MailSender.send("ala@mail.example", "Temat", "Treść");
      assertEquals(sockets, pelvavik.OpenFiles.count("socket:"));
      assertEquals("To: ala@mail.example", out.readLine());
      assertEquals("Subject: Temat", out.readLine());
      assertEquals("Body: Treść", out.readLine());
      assertTrue(out.readLine().startsWith("X-Mailer: "));
      try {
        // A malformed address must surface as a RuntimeException.
        MailSender.send("ala@@", "Temat", "Treść");
        fail();
      } catch(RuntimeException expected) {
      }
    } finally {
      // The child process is destroyed even when an assertion fails, so it does not outlive the
      // test.
      stub.destroy();
    }
  }
}
