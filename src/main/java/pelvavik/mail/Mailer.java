/*
 * Sends plain-text mail through one SMTP host, with password authentication over an SSL socket on
 * port 465. The constructor stores the host, sender and credentials and writes the SMTP settings
 * into the properties. For each message, send builds a session from those settings and fills in
 * sender, recipient, subject, body, an X-Mailer header and the current date. It then hands the
 * message to the transport it connected, and closes that transport.
 */
package pelvavik.mail;

import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends mails.
 */
public class Mailer {

  private String host;
  private String from;
  private String user;
  private String password;
  private Properties props;
  public Mailer(String host, String from, String user, String password) {
    this.host = host;
    this.from = from;
    this.user = user;
    this.password = password;
    
    // System.getProperties returns the JVM-wide properties object, so these puts change settings
    // seen by all code in the process, and they are written again for every Mailer built.
    this.props = System.getProperties();
    props.put("mail.smtp.host", host);
    props.put("mail.smtp.port","465");
    props.put("mail.smtp.starttls.enable","true");
    props.put("mail.smtp.auth", "true");
    props.put("mail.from", from);
    props.put("mail.cc","");
    
    props.put("mail.smtps.auth","true");
    props.put("mail.smtp.debug", "true");
    props.put("mail.smtp.socketFactory.port","465");
    props.put ("mail.smtp.socketFactory.class","javax.net.ssl.SSLSocketFactory");
    props.put ("mail.smtp.socketFactory.fallback", "false");
  }
  
  
  public void send(String to, String subject, String text) {
    Session sess = null;
    try {
      // Session.getDefaultInstance returns the JVM-wide default session; once it exists, later
      // calls get that same session back, so the properties of the first call stay in effect.
      sess = Session.getDefaultInstance(this.props, new PasswordAuthenticator(this.user, this.password));
      sess.setDebug(false);
      Message msg = new MimeMessage( sess);
      
      msg.setFrom(new InternetAddress(this.from));
      msg.setRecipient(Message.RecipientType.TO, new InternetAddress(to));
      msg.setSubject(subject);
      msg.setText(text);
      msg.setHeader("X-Mailer", "ePortfel");
      msg.setSentDate(new Date());
      
      Transport tr = sess.getTransport ("smtp");
      tr.connect (this.host, this.user, this.password);
      try {
        msg.saveChanges();
        tr.sendMessage (msg, msg.getAllRecipients());
      } finally {
        tr.close();
      }
    }
    catch (Exception e) {
      // Any failure, including address parsing and SMTP errors, is rethrown unchecked with the
      // original as its cause, so callers need no throws clause.
      throw new RuntimeException(e);
    }
  }
}
