/*
 * Turns SSL off on the embedded servlet container at startup unless the stored isSSL preference
 * parses as true. Otherwise the container keeps the SSL settings it already has.
 */
package umun.core.config;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.embedded.ConfigurableEmbeddedServletContainer;
import org.springframework.boot.context.embedded.EmbeddedServletContainerCustomizer;
import org.springframework.boot.context.embedded.Ssl;
import org.springframework.context.annotation.Configuration;

import umun.core.service.SystemPrefService;

@Configuration
public class SSLContainer implements EmbeddedServletContainerCustomizer {

  @Autowired
  private SystemPrefService systemPrefService;

  @Override
  public void customize(ConfigurableEmbeddedServletContainer container) {
    // If the isSSL row is missing, it is created here with false, so a new database starts without
    // SSL.
    if (!systemPrefService.isSSL()) {
      Ssl ssl = new Ssl();
      ssl.setEnabled(false);
      ssl.setKeyStore("");
      container.setSsl(ssl);
    }
  }
}
