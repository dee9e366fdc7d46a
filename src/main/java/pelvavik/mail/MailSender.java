/*
 * Sends mail from one fixed account, building a shared Mailer on the first send and reusing it for
 * every later call. The system property pelvavik.mail.host names the SMTP host, smtp.gmail.com by
 * default.
 */
package pelvavik.mail;

/**
 * Sends E-Mails using administration mail account.
 */
public class MailSender {
  
  private static Mailer mailer = null;
  public static void send(String to, String subject, String text) {
    if (MailSender.mailer == null)
      MailSender.mailer = 
          new Mailer(System.getProperty("pelvavik.mail.host", "smtp.gmail.com"), "Notifier <notifier@mail.example>", "YOUR_SMTP_USER", "YOUR_SMTP_PASSWORD");
    MailSender.mailer.send(to, subject, text);
  }
}
