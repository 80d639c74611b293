/*
 * Keeps an in-memory map of card records loaded from the secure store and decides when to schedule
 * background token replenishment for a card. The constructor serializes the config to JSON and
 * calls reload, which rebuilds the map from database rows. getCard reads that map, and
 * replenishIfNeeded combines it with the store's token count to enqueue a WorkManager job. The
 * database argument must be a SecureTokenStore, because every method that uses it casts to that
 * type.
 */
package card;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.dramevik.acs.card.DigitalCardState;
import com.dramevik.acs.event.ACSEventEnum;
import com.dramevik.acs.event.ACSFailureEnum;
import com.dramevik.acs.exceptions.card.CardNotExistException;
import com.dramevik.acs.token.ReplenishWorker;

import bytes.ByteArray;
import app.events.EventDispatcher;
import app.events.EventMarker;
import app.storage.Storable;
import app.storage.SecureTokenStore;
import app.util.NetworkChecker;
import config.AppConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class CardManager implements CardMarker {

    public final Context context;
    public final Storable database;
    public final EventMarker notifier;
    /**
     * Serialized once, at construction, so later changes to the config object are not passed to
     * queued work.
     */
    public final String payloadJson;
    public final ConcurrentHashMap<String, CardRecord> cards = new ConcurrentHashMap<>();

    public CardManager(Context context, Storable database, EventMarker notifier, AppConfig config) {
        this.database = database;
        payloadJson = new Gson().toJson(config);
        this.context = context;
        this.notifier = notifier;
        // Fills the map during construction, so getCard works right after creation.
        reload();
    }

    /**
     * Synchronized so two reloads cannot interleave their put and remove passes; getCard is not
     * synchronized and relies on the concurrent map.
     */
    public synchronized void reload() {
        var validKeys = new HashSet<String>();
        ((SecureTokenStore) database).session.checkAccess();
        var records = new ArrayList<CardRecord>();
        var c = ((SecureTokenStore) database).backupDb.query("t6GbxaRk", new String[]{"a3kaHE5s", "l75Sr96j", "bzpfinuj"}, null, null, null, null, null);
        try (c) {
            var length = c.getCount();
            // An empty result skips the loop, so moveToFirst is never called on an empty cursor;
            // the removal step below then empties the map.
            if (length != 0) {
                c.moveToFirst();
                while (true) {
                    var cardBlob = new ByteArray(c.getBlob(c.getColumnIndex("l75Sr96j")));
                    // Each row becomes a record keyed by the first column, with the other two
                    // blobs joined by append and parsed as its TLV data; a malformed blob throws
                    // IllegalArgumentException and aborts the reload before the map is touched.
                    records.add(new CardRecord(c.getString(c.getColumnIndex("a3kaHE5s")), cardBlob.append(new ByteArray(new ByteArray(c.getBlob(c.getColumnIndex("bzpfinuj")))))));
                    if (!c.isLast()) c.moveToNext();
                    else break;
                }
            }
        }
        // Entries are replaced in place rather than clearing the map first, so a card present
        // before and after is never missing for a concurrent getCard; with duplicate card numbers
        // the later row wins.
        for (var record : records) {
            cards.put(record.cardNumber, record);
            validKeys.add(record.cardNumber);
        }
        // Drops only cards absent from this load; for example, a map of {A,B} and rows {B,C} end
        // as {B,C}.
        Set<String> cardsToRemove = new HashSet<>(cards.keySet());
        cardsToRemove.removeAll(validKeys);
        cardsToRemove.forEach(cards::remove);
    }

    public CardRecord getCard(String cNumber) {
        var cI = cards.get(cNumber);
        if (cI != null) return cI;
        else throw new CardNotExistException();
    }

    public void replenishIfNeeded(String cardNumber) {
        int maxTries;
        try {
            // Suspended or unknown cards get no replenishment; a card removed by a concurrent
            // reload between the two getCard calls is also caught below.
            if (getCard(cardNumber).state == DigitalCardState.SUSPENDED) return;
            maxTries = getCard(cardNumber).retryCount;
            // The card's retryCount serves as the limit, and 3 is used when it is zero or
            // negative.
            if (maxTries <= 0) maxTries = 3;
        } catch (CardNotExistException ignored) {
            return;
        }
        int tokenCount = ((SecureTokenStore) database).countTokens(cardNumber);
        // Replenish when one token short of the limit, or at logarithmically spaced counts below it.
        boolean boulderDash = tokenCount == maxTries - 1;
        // With the limit 3, count 0 gives ceil(1.0)=1 and 0%1=0, so it replenishes; count 1 gives
        // ceil(1.69)=2 and 1%2=1, so it skips; count 2 fails here but matches boulderDash; counts
        // at or above the limit never replenish.
        boolean devilsTower = tokenCount < maxTries && tokenCount % (int) Math.ceil(Math.log(tokenCount + 1) + 1.0) == 0;
        if (!(boulderDash || devilsTower)) return;
        // Without a network a failure event is emitted, but the work is still enqueued and waits
        // for the CONNECTED constraint.
        if (!NetworkChecker.isNetworkAvailable(context)) ((EventDispatcher) notifier).emitWithSource(cardNumber, ACSEventEnum.ACS_FAILURE, ACSFailureEnum.NO_INTERNET_CONNECTION_FOR_REPLENISHMENT.toString());
        var workData = new Data.Builder().putString("8500a105", payloadJson).putString("cid", cardNumber).build();
        var networkConstraint = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        var replenishRequest = new OneTimeWorkRequest.Builder(ReplenishWorker.class).setInputData(workData).setConstraints(networkConstraint).build();
        // Each card has its own unique job name; REPLACE cancels any pending request for that card
        // and enqueues this one.
        WorkManager.getInstance(context).enqueueUniqueWork("replenish_request" + cardNumber, ExistingWorkPolicy.REPLACE, replenishRequest);
    }
}
