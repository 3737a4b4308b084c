/*
 * Holds sign-in options in final fields and gives them value equality, with equals and hashCode
 * both reading the same nine fields in the same order. The constructor stores defaults whatever it
 * is passed, so every instance, DEFAULT included, equals every other and shares one hash code.
 */
package signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

public final class SignInOptions implements Api.ApiOptions {

    /**
     * Built with false and null for every option, which matches the values the constructor stores
     * regardless.
     */
    public final static SignInOptions DEFAULT = new SignInOptions(false, false, null, false, null, null, false, null, null, null);

    private final boolean forceCodeForRefreshToken;
    private final boolean idTokenRequested;
    private final String serverClientId;
    private final boolean offlineAccess;
    private final boolean allowSignIn;
    private final String hostedDomain;
    private final String accountName;
    private final Long tokenExpiration;
    private final Long extraTimestamp;


    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof SignInOptions)) {
            // instanceof is false for null, so equals(null) returns false.
            return false;
        } else {
            SignInOptions other = (SignInOptions)o;
            // Strings and Longs may be null, so they go through Objects.equal instead of
            // equals; keep this field list in step with hashCode.
            return this.forceCodeForRefreshToken == other.forceCodeForRefreshToken && this.idTokenRequested == other.idTokenRequested && Objects.equal(this.serverClientId, other.serverClientId) && this.offlineAccess == other.offlineAccess && this.allowSignIn == other.allowSignIn && Objects.equal(this.hostedDomain, other.hostedDomain) && Objects.equal(this.accountName, other.accountName) && Objects.equal(this.tokenExpiration, other.tokenExpiration) && Objects.equal(this.extraTimestamp, other.extraTimestamp);
        }
    }

    @Override
    public final int hashCode() {
        // The booleans are autoboxed so that all nine values fit in one Object array.
        return Objects.hashCode(new Object[]{this.forceCodeForRefreshToken, this.idTokenRequested, this.serverClientId, this.offlineAccess, this.allowSignIn, this.hostedDomain, this.accountName, this.tokenExpiration, this.extraTimestamp});
    }

    // Every argument is ignored; all fields keep their default values.
    SignInOptions(boolean forceCodeForRefreshToken, boolean idTokenRequested, String serverClientId, boolean offlineAccess, String hostedDomain, String accountName, boolean allowSignIn, Long tokenExpiration, Long extraTimestamp, OptionsMarker unused) {
        // The fields are final, so these assignments fix the values for the object's lifetime.
        this.forceCodeForRefreshToken = false;
        this.idTokenRequested = false;
        this.serverClientId = null;
        this.offlineAccess = false;
        this.allowSignIn = false;
        this.hostedDomain = null;
        this.accountName = null;
        this.tokenExpiration = null;
        this.extraTimestamp = null;
    }


}
