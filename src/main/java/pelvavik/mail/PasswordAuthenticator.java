/*
 * Supplies one fixed user name and password to JavaMail whenever a session asks for
 * authentication. Mailer builds one for each send call.
 */
package pelvavik.mail;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * Provides commonly used mailer authentication - providing username and password.
 */
class PasswordAuthenticator extends Authenticator {

  private String user;
  private String password;
  public PasswordAuthenticator(String user, String password) {
    this.user = user;
    this.password = password;
  }

  /**
   * Returns a new PasswordAuthentication holding the stored pair each time the session asks.
   */
  protected PasswordAuthentication getPasswordAuthentication() {
    return new PasswordAuthentication(this.user, this.password);
  }

}
