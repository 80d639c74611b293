/*
 * Removes a token's local records. Unless the id is already in lockedCardIds, execute takes the
 * token lock, releases its crypto module, announces TOKEN_DELETED and calls deleteRecords.
 * deleteRecords reads the work names stored against the token, cancels each unique WorkManager
 * job, and only then deletes those rows, since the names are gone once the rows are. The nested
 * factory builds the operation from a template found in the input, formatting its string as the
 * token id.
 */
package card.operations;

import android.database.Cursor;
import androidx.work.WorkManager;
import bytes.Buffer;
import sdk.ComponentContainer;
import app.drarolio.ping.ErrorCodes;
import app.events.EventDispatcher;
import app.storage.SecureTokenStore;
import com.dramevik.acs.event.ACSEventEnum;
import com.dramevik.acs.event.OperationCompletedListener;
import tlv.TlvException;
import app.util.ByteUtils;

import java.util.ArrayList;
import java.util.List;

public final class TokenDeleteOperation extends CardOperation {
    public final String tokenId;

    public TokenDeleteOperation(Buffer apduData, String tokenId) {
        super(apduData);
        this.tokenId = tokenId;
    }

    public static void cancelWork(ComponentContainer context, String name) {
        WorkManager wm = WorkManager.getInstance(context.context);
        wm.cancelUniqueWork(name).getState();
    }

    @Override
    public OperationResult execute(ComponentContainer context) {
        this.context.toHexString();
        String tokenId = this.tokenId;
        // An id already in lockedCardIds, as after a failed module download during card
        // initialisation, is refused with code 3 before any lock is taken.
        boolean exists = context.lockManager.lockedCardIds.contains(tokenId);
        if (exists) {
            return new OperationResult(this.context, 3);
        }
        String tokenRegistrationId = this.tokenId;
        context.lockManager.lock(tokenRegistrationId);
        try {
            String moduleId = this.tokenId;
            context.cryptoModuleLoader.releaseModule(moduleId);
            String deletedId = this.tokenId;
            OperationCompletedListener listener = EventDispatcher.listener;
            if (listener != null) {
                listener.onEvent(deletedId, ACSEventEnum.TOKEN_DELETED, null, null);
            }
            deleteRecords(context);
            return new OperationResult(this.context, 0);
        } catch (Exception e) {
            throw e;
        } finally {
            // Unlocking in finally releases the token lock even when module release, the listener
            // or the database work throws.
            String releaseId = this.tokenId;
            context.lockManager.unlock(releaseId);
        }
    }

    public void deleteRecords(ComponentContainer ctx) {
        String targetToken = this.tokenId;
        SecureTokenStore store = ctx.tokenStore;
        store.session.checkAccess();
        List<String> workUuids = new ArrayList<String>();
        String[] args = new String[1];
        args[0] = targetToken;

        Cursor c = store.backupDb.query("wc2f1j8z4f",
                new String[]{"tyK1wvVc", "KoSbM7vabE"},
                "tyK1wvVc=?",
                args,
                null, null, null, null);
        try {
            // Count-driven loop: moveToFirst, then moveToNext only while not on the last row, so n
            // rows yield n names; a zero count skips the loop and leaves the list empty.
            if (c.getCount() > 0) {
                int n = c.getCount();
                c.moveToFirst();
                for (int i = 0; i < n; i++) {
                    String workUuid = c.getString(c.getColumnIndex("KoSbM7vabE"));
                    workUuids.add(workUuid);
                    if (!c.isLast()) c.moveToNext();
                }
            }
        } catch (Throwable e) {
            // On failure the cursor is closed before rethrowing, with any close error attached as
            // suppressed; the success path closes it just below.
            if (c != null) {
                try {
                    c.close();
                } catch (Throwable closeError) {
                    e.addSuppressed(closeError);
                }
            }
            throw e;
        }
        c.close();

        // Jobs are cancelled before the delete so every name read above is used; all rows matching
        // the token are then removed in one statement.
        workUuids.forEach((u) -> cancelWork(ctx, u));
        SecureTokenStore tokenStore = ctx.tokenStore;
        String fServiceInstId = this.tokenId;
        tokenStore.backupDb.delete("wc2f1j8z4f", "tyK1wvVc = ?", new String[]{fServiceInstId});
    }

    public static final class TokenDeleteFactory extends TemplateCommand {
        @Override
        public CardOperation create(Buffer apduData, Buffer inputData) throws TlvException {
            try {
                Buffer extracted = findTemplate(inputData);
                String tokenId = ByteUtils.formatUuid(extracted.asString());
                return new TokenDeleteOperation(apduData, tokenId);
            } catch (TlvException e) {
                throw new TlvException(ErrorCodes.describe(ErrorCodes.KeyErrorCode.PARSE, e.getMessage()));
            } catch (Exception e) {
                // Any non-TLV failure yields the fixed code 902 with no message attached.
                throw new TlvException("902");
            }
        }
    }
}
