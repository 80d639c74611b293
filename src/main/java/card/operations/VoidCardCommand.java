/*
 * Applies an application-state change from a TLV payload. The Factory reads an optional secret
 * under tag 24 and a one-byte state code under tag 18. execute stores the secret if present, then
 * maps a nonzero code to an ApplicationState by ordinal. A state other than VOID is simply set.
 * VOID wipes the crypto modules, resets the database, clears the session, sets VOID and then
 * throws.
 */
package card.operations;

import bytes.Buffer;
import sdk.ComponentContainer;
import app.drarolio.ping.ErrorCodes;
import app.storage.SecureTokenStore;

import com.dramevik.acs.lifecycle.ApplicationState;

import tlv.TlvException;
import tlv.TlvParser;

import java.util.Map;
import java.util.Objects;

public final class VoidCardCommand extends CardOperation {
	public final Buffer stateData;
	public final byte stateCode;

	public VoidCardCommand(Buffer context, Buffer stateData, byte stateCode) {
		super(context);
		this.stateData = stateData;
		this.stateCode = stateCode;
	}

	@Override
	public final OperationResult execute(ComponentContainer components) {
		Objects.toString(this.context.toHexString());
		SecureTokenStore tokenStore = components.tokenStore;
		if (this.stateData != null) {
			tokenStore.updateSecret(this.stateData);
		}

		// Code 0 leaves the state unchanged. The code indexes the enum's values(), so a code past
		// the last ordinal, or a negative byte such as -1, throws an index exception.
		if (this.stateCode != 0) {
			ApplicationState newState = ApplicationState.values()[this.stateCode];
			if (newState == ApplicationState.VOID) {
				components.cryptoModuleLoader.clearAll();
				// The reset receives the stored "skdjlasi" preference, or an empty string when it
				// is absent.
				tokenStore.resetDatabase(ApplicationState.VOID, components.encryptedPrefs.prefs.getString("skdjlasi", ""));
				components.sessionGuard.clearSession();
				tokenStore.setState(ApplicationState.VOID);
				// VOID is persisted before this throw, so the caller gets the voided error instead
				// of a result.
				throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.AppStateErrorCode.EXECUTE,
						ErrorCodes.VoidedErrorCode.VOIDED));
			}

			tokenStore.setState(newState);
		}

		return new OperationResult(this.context, 0);
	}

	public static final class Factory implements CardOperationFactory {
		@Override
		public final CardOperation create(Buffer context, Buffer data) throws TlvException {
			try {
				if (data == null) {
					throw new TlvException("2401");
				} else {
					Map<Byte, Buffer> tlvMap = TlvParser.parseToMap(data);
					Buffer stateData = tlvMap.get((byte) 24);
					Buffer stateCode = tlvMap.get((byte) 18);
					// The code must be present and exactly one byte long, so a payload with only
					// tag 24 still fails with "1504".
					if (stateData == null && stateCode == null) {
						throw new TlvException(ErrorCodes.joinCodes(ErrorCodes.AppStateErrorCode.MIDLET_VERSION,
								ErrorCodes.AppStateErrorCode.APPLICATION_STATE));
					} else if (stateCode != null && stateCode.size() == 1) {
						return new VoidCardCommand(context, stateData, stateCode.byteAt(0));
					} else {
						throw new TlvException("1504");
					}
				}
			} catch (TlvException e) {
				// TLV errors are wrapped with the app-state PARSE code; any other exception gets
				// the PARSE code alone.
				throw new TlvException(ErrorCodes.describe(ErrorCodes.AppStateErrorCode.PARSE, e.getMessage()));
			} catch (Exception e) {
				throw new TlvException(ErrorCodes.joinCodes(ErrorCodes.AppStateErrorCode.PARSE));
			}
		}
	}
}
