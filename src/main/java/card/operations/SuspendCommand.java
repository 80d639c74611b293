/*
 * Moves the application to SUSPENDED. The Factory rejects a null payload and otherwise ignores its
 * content. execute sets the token store state and returns status 0, with no lock or other check.
 */
package card.operations;

import bytes.Buffer;
import sdk.ComponentContainer;
import app.drarolio.ping.ErrorCodes;

import com.dramevik.acs.lifecycle.ApplicationState;

import tlv.TlvException;

import java.util.Objects;

public final class SuspendCommand extends CardOperation {
   @Override
   public final OperationResult execute(ComponentContainer components) {
      Objects.toString(this.context.toHexString());
      components.tokenStore.setState(ApplicationState.SUSPENDED);
      return new OperationResult(this.context, 0);
   }

   public SuspendCommand(Buffer context) {
      super(context);
   }

   public static final class Factory implements CardOperationFactory {
      @Override
      public final CardOperation create(Buffer context, Buffer data) throws TlvException {
         if (data == null) {
            // Null data fails with the ResponseErrorCode PARSE code joined with NO_DATA.
            throw new TlvException(ErrorCodes.joinCodes(ErrorCodes.ResponseErrorCode.PARSE, ErrorCodes.DataErrorCode.NO_DATA));
         }
         return new SuspendCommand(context);
      }
   }
}
