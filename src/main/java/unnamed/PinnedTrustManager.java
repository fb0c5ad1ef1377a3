/*
 * Server trust check that applies one of three rules, in order. If a certificate is pinned, the
 * leaf must be signed by its key and both must be within their validity. Otherwise, if a
 * fingerprint is set, the leaf's fingerprint must match it. Otherwise the delegate checks the
 * chain. A rejected leaf is stored in a thread-local, and client checks always fail.
 */
package unnamed;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;
import kotlin.collections.ArraysKt;

public final class PinnedTrustManager implements X509TrustManager {
   public final TypedHolder store;
   public final X509Certificate pinnedCert;
   public final HttpPolicy pin;
   public final X509TrustManager delegate;

   public PinnedTrustManager(TypedHolder store, X509Certificate pinnedCert, HttpPolicy pin, X509TrustManager delegate) {
      this.store = store;
      this.pinnedCert = pinnedCert;
      this.pin = pin;
      this.delegate = delegate;
   }

   public final void checkPinnedCertificate(X509Certificate certificate, X509Certificate[] chain, String authType) throws CertificateException {
      String fingerprint = this.pin.fingerprint;
      X509Certificate pinned = this.pinnedCert;
      if (pinned != null) {
         try {
            // Only the leaf is checked against the pinned key; the other chain entries are not
            // consulted in this mode.
            certificate.verify(pinned.getPublicKey());
            certificate.checkValidity();
            pinned.checkValidity();
         } catch (Exception e) {
            throw new CertificateException("Not issued by the paired HomeStream server", e);
         }
      } else if (fingerprint != null) {
         // Matching ignores case, so upper- and lower-case hex forms of the same fingerprint are
         // accepted.
         if (!CertificateUtils.fingerprintOf(certificate).equalsIgnoreCase(fingerprint)) {
            throw new CertificateException("Certificate changed");
         }
      } else {
         // With neither a pin nor a fingerprint, the delegate judges the full chain.
         this.delegate.checkServerTrusted(chain, authType);
      }

   }

   @Override
   public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
      // This manager serves only server checks, so every client check throws.
      throw new CertificateException("Not used");
   }

   @Override
   public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
      if (chain != null) {
         X509Certificate leaf = ArraysKt.firstOrNull(chain);
         if (leaf != null) {
            try {
               this.checkPinnedCertificate(leaf, chain, authType);
               return;
            } catch (CertificateException e) {
               // remember the rejected certificate for the current thread
               ((ThreadLocal) this.store.secondary).set(leaf);
               // Failures from all three rules, including the delegate's, pass through here, so
               // the leaf is recorded before the exception propagates.
               throw e;
            }
         }
      }

      // Reached for a null or empty chain.
      throw new CertificateException("No certificate");
   }

   @Override
   public final X509Certificate[] getAcceptedIssuers() {
      X509Certificate pinned = this.pinnedCert;
      // With a pinned certificate it is the only accepted issuer; otherwise the delegate's list is
      // used.
      return pinned != null ? new X509Certificate[]{pinned} : this.delegate.getAcceptedIssuers();
   }
}
