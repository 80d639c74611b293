/*
 * Marks the application as registered. The Factory only checks that a payload exists and ignores
 * its content. execute sets the token store's state to REGISTERED and returns status 0.
 */
package card.operations;

import bytes.Buffer;
import sdk.ComponentContainer;
import app.drarolio.ping.ErrorCodes;

import com.dramevik.acs.lifecycle.ApplicationState;

import tlv.TlvException;

public final class RegisterCommand extends CardOperation {
	@Override
	public final OperationResult execute(ComponentContainer components) {
		this.context.toHexString();
		components.tokenStore.setState(ApplicationState.REGISTERED);
		return new OperationResult(this.context, 0);
	}

	public RegisterCommand(Buffer context) {
		super(context);
	}

	public static final class Factory implements CardOperationFactory {
		@Override
		public final CardOperation create(Buffer context, Buffer data) throws TlvException {
			// Null data fails with the register PARSE code joined with NO_DATA.
			if (data == null) {
				throw new TlvException(ErrorCodes.joinCodes(ErrorCodes.RegisterErrorCode.PARSE,
						ErrorCodes.DataErrorCode.NO_DATA));
			} else {
				return new RegisterCommand(context);
			}
		}
	}
}
