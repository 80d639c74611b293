/*
 * Deletes a card whose UUID is taken from the TLV template. A locked card is refused with status
 * 3. A card present in the token store has its native crypto module released by registry index and
 * its module removed. Its token is then deleted, followed by its backup database row. An unknown
 * card ID also returns 0.
 */
package card.operations;

import bytes.Buffer;
import sdk.ComponentContainer;
import app.drarolio.ping.ErrorCodes;
import app.crypto.CryptoModuleLoader;
import natives.NativeCrypto;
import app.storage.SecureTokenStore;
import app.util.ByteUtils;

import tlv.TlvException;

import java.util.List;

public final class DeleteCardCommand extends CardOperation {
	public final String cardId;

	@Override
	public final OperationResult execute(ComponentContainer components) {
		this.context.toHexString();
		if (components.lockManager.lockedCardIds.contains(this.cardId)) {
			return new OperationResult(this.context, 3);
		} else {
			List<String> keys = components.tokenStore.listKeys();
			if (keys.contains(this.cardId)) {
				CryptoModuleLoader loader = components.cryptoModuleLoader;
				// The native release takes the registry index for the card rather than its ID
				// string.
				int index = loader.registry.idOf(this.cardId);
				// Releases the module for this card through native code
				NativeCrypto.f765593(index);
				components.cryptoModuleLoader.removeModule(this.cardId);
				components.tokenStore.deleteToken(this.cardId);
				SecureTokenStore tokenStore = components.tokenStore;
				String id = this.cardId;
				// A count of 0 or 1 removed backup rows passes; more than 1 raises a
				// SecurityException with the DELETE_CARD code.
				if (tokenStore.backupDb.delete("t6GbxaRk", "a3kaHE5s = ?", new String[]{id}) > 1) {
					throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.TokenStorageErrorCode.DELETE_CARD));
				}
			}

			return new OperationResult(this.context, 0);
		}
	}

	public DeleteCardCommand(Buffer context, String cardId) {
		super(context);
		this.cardId = cardId;
	}

	public static final class Factory extends TemplateCommand {
		@Override
		public final CardOperation create(Buffer context, Buffer data) throws TlvException {
			try {
				Buffer template = this.findTemplate(data);
				String cardId = ByteUtils.formatUuid(template.asString());
				return new DeleteCardCommand(context, cardId);
			} catch (TlvException e) {
				// TLV errors are wrapped with the certificate PARSE code; any other exception
				// becomes the fixed code string.
				throw new TlvException(ErrorCodes.describe(ErrorCodes.CertificateErrorCode.PARSE, e.getMessage()));
			} catch (Exception e) {
				throw new TlvException("802");
			}
		}
	}
}
