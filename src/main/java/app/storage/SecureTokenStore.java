/*
 * Persists application state, a signed safety report and a secret in one row of a table in the
 * primary SQLCipher database, and keeps card records, tokens, key records, blobs and operation
 * results in tables of the backup database. The constructor stores both open databases and then
 * runs initialize. initialize either creates the state row from the hex seed or reads it back and,
 * for some states, loads three key blobs into the DeviceKeyStore cast from the crypto provider.
 * Almost every method first calls the session's checkAccess, runs one query or update, and closes
 * its cursor in a finally block. resetDatabase zeroes and deletes one database file and, once
 * deletion succeeds, opens a fresh database under a new name and replaces the matching helper and
 * handle fields.
 */
package app.storage;

import app.security.Payload;

import app.drarolio.ping.ErrorCodes;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;

import appstate.StateInfo;

import bytes.Buffer;
import bytes.ByteArray;

import com.dramevik.acs.card.DigitalCardState;
import com.dramevik.acs.lifecycle.ApplicationState;

import card.CardRecord;

import card.operations.OperationResult;

import app.util.ByteUtils;
import app.util.FileUtils;

import app.security.keystore.DeviceKeyStore;
import app.security.keystore.TimerListener;
import app.security.keystore.TimerSet;

import data.tlv.TlvDecoder;
import data.tlv.TripleBlock;

import records.BlobRecord;

import storage.CompromiseListener;

import tlv.TlvException;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * The implementation of Storable on top of SQLCipher secured SQLite databases.
 * The application state is kept in the primary database; cards, tokens and operation
 * results are kept in the backup database.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public final class SecureTokenStore implements Storable {
  /**
   * Hex string that initialize decodes into the secret column, and only when the state table is
   * still empty.
   */
  public final String seed;

  /**
   * The helpers and handles are non-final because resetDatabase replaces a helper and its database
   * after deleting the file; any reference taken earlier keeps the closed handle.
   */
  public StateDatabaseHelper primaryHelper;
  public SQLiteDatabase primaryDb;
  public DatabaseHelper backupHelper;
  public SQLiteDatabase backupDb;

  /**
   * Every use in this class casts this to DeviceKeyStore, so any other TimerListener fails with
   * ClassCastException at the first key load, signing or verification.
   */
  public final TimerListener cryptoProvider;

  /**
   * checkAccess on this session runs at the start of most operations; the session also holds the
   * listener passed to setListener.
   */
  public StoreSession session;
  public Context appContext;

  /**
   * The main constructor of the SecureTokenStore that receives the helpers and the opened
   * databases for both the primary database ({@link StateDatabaseHelper}) and the backup
   * database ({@link DatabaseHelper}).
   *
   * @param context        context required for the database handling
   * @param cryptoProvider The crypto provider to use with this store
   * @param primaryHelper  The parent SQLiteOpenHelper of the primary database
   * @param backupHelper   The parent SQLiteOpenHelper of the backup database
   * @param primaryDb      The primary database itself
   * @param backupDb       The backup database itself
   * @param drarolioSeed    The seed data stored when the database is first initialized
   * @param session        The access check invoked before each database operation
   */
  public SecureTokenStore(
      final Context context,
      final TimerListener cryptoProvider,
      final StateDatabaseHelper primaryHelper,
      final DatabaseHelper backupHelper,
      final SQLiteDatabase primaryDb,
      final SQLiteDatabase backupDb,
      final String drarolioSeed,
      final StoreSession session) {
    this.primaryHelper = primaryHelper;
    this.primaryDb = primaryDb;
    this.backupHelper = backupHelper;
    this.backupDb = backupDb;
    this.appContext = context;
    this.cryptoProvider = cryptoProvider;
    this.seed = drarolioSeed;
    this.session = session;
    // Runs last so that every field it reads (session, primaryDb, seed, cryptoProvider) is already
    // set; a refused access check or a failed read aborts construction.
    this.initialize();
  }

  /*
   * Helper methods
   */

  public Buffer wrapBytes(final byte[] in) {
    // Maps a null column value to a null Buffer instead of wrapping null; findBlobRecord uses this
    // for blob columns that may be empty.
    return in == null ? null : new ByteArray(in);
  }

  public byte[] toBytes(final Buffer in) {
    return in == null ? null : in.getBytes();
  }

  /*
   * Storable interface implementation
   */

  @Override
  public StateInfo initialize() {
    this.session.checkAccess();
    final StateInfo retVal = new StateInfo();
    Cursor c = null;
    try {
      // Reads the whole state table; the code treats it as a single row and only inspects the
      // first.
      c = this.primaryDb.query("IjrzjlCD",
          new String[]{"ADhaad52", "aRribscr", "y8v2f7zk", "ad16u3kj", "vfqw0175", "dD2jc0rs", "Zxa4Dg85",
              "bAq0fEzs"}, null, null, null, null, null, null);
      // First run: a missing or empty table gets its one row, with id 1, state INSTALLED, an empty
      // string and the decoded seed. Invalid hex makes fromHex fail, and the catch reports that as
      // DRAROLIO_INFO.
      if (c == null || c.getCount() == 0) {
        final byte[] drarolioSeed = ByteUtils.fromHex(this.seed);

        final ContentValues cv = new ContentValues();
        cv.put("ADhaad52", 1);
        cv.put("aRribscr", ApplicationState.INSTALLED.name());
        cv.put("Zxa4Dg85", "");
        cv.put("bAq0fEzs", drarolioSeed);
        this.primaryDb.insert("IjrzjlCD", null, cv);
        retVal.state = ApplicationState.INSTALLED;
      } else {
        c.moveToFirst();

        // An unknown state name makes valueOf throw IllegalArgumentException. The catch below
        // turns that into the DRAROLIO_INFO SecurityException.
        final ApplicationState state = ApplicationState.valueOf(c.getString(c.getColumnIndex("aRribscr")));
        // The cases fall through. REGISTERED and SUSPENDED load the three key blobs, then continue
        // into COMPROMISED's registration-info read and stop at RNS_REGISTERED's break. So
        // COMPROMISED gets registration info but no keys, and RNS_REGISTERED gets neither.
        switch (state) {
          case REGISTERED:
          case SUSPENDED:
            ((DeviceKeyStore) this.cryptoProvider).keys = new TimerSet(
                new ByteArray(c.getBlob(c.getColumnIndex("y8v2f7zk"))),
                new ByteArray(c.getBlob(c.getColumnIndex("ad16u3kj"))),
                new ByteArray(c.getBlob(c.getColumnIndex("vfqw0175"))));
          case COMPROMISED:
            retVal.registrationInfo = c.getString(c.getColumnIndex("dD2jc0rs"));
          case RNS_REGISTERED:
            // the seed blob is read but not kept
            new ByteArray(c.getBlob(c.getColumnIndex("bAq0fEzs")));
            break;

          case VOID:
            // A VOID row whose registration column is null leaves registrationInfo null and the
            // key store unchanged; otherwise it restores both, like REGISTERED.
            if (c.getString(c.getColumnIndex("dD2jc0rs")) != null) {
              retVal.registrationInfo = c.getString(c.getColumnIndex("dD2jc0rs"));
              new ByteArray(c.getBlob(c.getColumnIndex("bAq0fEzs")));
              ((DeviceKeyStore) this.cryptoProvider).keys = new TimerSet(
                  new ByteArray(c.getBlob(c.getColumnIndex("y8v2f7zk"))),
                  new ByteArray(c.getBlob(c.getColumnIndex("ad16u3kj"))),
                  new ByteArray(c.getBlob(c.getColumnIndex("vfqw0175"))));

            }
            break;
          case INSTALLED:
            break;
        }
        retVal.state = state;
      }
      // Closing and nulling the cursor here keeps the finally block from closing it a second time.
      if (c != null) {
        c.close();
        c = null;
      }
    } catch (Exception e) {
      // Every failure inside the try is reported as the single DRAROLIO_INFO code and the cause is
      // dropped. This covers a bad state name, a ClassCastException from the crypto provider and a
      // failed insert.
      throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.TokenStorageErrorCode.DRAROLIO_INFO));
    } finally {
      if (c != null) {
        try {
          c.close();
        } catch (Exception ignored) {
          // the original failure is reported instead
        }
      }
    }
    return retVal;
  }

  @Override
  public void setState(final ApplicationState newState) {
    this.session.checkAccess();
    final ContentValues cv = new ContentValues();
    cv.put("aRribscr", newState.name());
    // There is no where clause, so every row of the state table is updated; with the single row
    // that initialize creates, that is the one row.
    this.primaryDb.update("IjrzjlCD", cv, null, null);
  }

  @Override
  public void clearSafetyReport() {
    this.session.checkAccess();
    final ContentValues cv = new ContentValues();

    try {
      this.primaryDb.beginTransaction();
      Cursor c = null;
      try {
        c = this.primaryDb.query("IjrzjlCD",
            new String[]{"bxih3Zy1"}, null, null, null, null, null);
        // Exactly one state row is required; otherwise the exception leaves the transaction
        // unmarked, endTransaction rolls it back and nothing is cleared.
        if (c.getCount() != 1) {
          throw new SecurityException("110");
        }
        cv.putNull("bxih3Zy1");
      } finally {
        if (c != null) {
          c.close();
        }
      }
      this.primaryDb.update("IjrzjlCD", cv, null, null);
      this.primaryDb.setTransactionSuccessful();
    } finally {
      this.primaryDb.endTransaction();
    }
  }

  @Override
  public Payload getSafetyReport() {
    this.session.checkAccess();
    Cursor c = null;
    try {
      c = this.primaryDb.query("IjrzjlCD",
          new String[]{"aRribscr", "bxih3Zy1"}, null, null, null, null, null);
      // Zero or several state rows raise GET_SAFETY_REPORT instead of picking one.
      if (c.getCount() != 1) {
        throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.TokenStorageErrorCode.GET_SAFETY_REPORT));
      }

      c.moveToFirst();
      final ApplicationState state = ApplicationState.valueOf(c.getString(c.getColumnIndex("aRribscr")));
      // In INSTALLED, RNS_REGISTERED or COMPROMISED, null is returned even when a report is
      // stored; REGISTERED, SUSPENDED and VOID go on to read it.
      if (state == ApplicationState.INSTALLED ||
          state == ApplicationState.RNS_REGISTERED ||
          state == ApplicationState.COMPROMISED) {
        return null;
      }
      final byte[] safePayload = c.getBlob(c.getColumnIndex("bxih3Zy1"));
      if (safePayload != null) {
        final ByteArray signed = new ByteArray(safePayload);
        // The stored blob is the payload bytes followed by their device-key signature, as written
        // by setSafetyReport. The Buffer returned by the check is turned into the payload string
        // with the platform default charset.
        final Buffer content = ((DeviceKeyStore) this.cryptoProvider).verifySignedData(signed);
        return new Payload(new String(content.getBytes()));
      } else {
        return null;
      }
    } finally {
      if (c != null) {
        c.close();
      }
    }
  }

  @Override
  public void setSafetyReport(final Payload payload) {
    this.session.checkAccess();
    final ContentValues cv = new ContentValues();
    try {
      this.primaryDb.beginTransaction();
      Cursor c = null;
      try {
        c = this.primaryDb.query("IjrzjlCD",
            new String[]{"bxih3Zy1"}, null, null, null, null, null);
        final int rows = c.getCount();
        // Payload bytes use the platform default charset, which matches the decoding in
        // getSafetyReport.
        final ByteArray signed = new ByteArray(payload.value.getBytes());
        final Buffer signature = ((DeviceKeyStore) this.cryptoProvider).signWithDeviceKey(signed);
        // signed.bytes is stored after this append, so the column holds the payload followed by
        // the signature.
        signed.append(signature);

        // Signing runs before the row check, so a table without exactly one row still gets a
        // signature computed before UPDATE_SAFETY_REPORT is thrown and the transaction rolls back.
        if (rows == 1) {
          cv.put("bxih3Zy1", signed.bytes);
        } else {
          throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.TokenStorageErrorCode.UPDATE_SAFETY_REPORT));
        }
      } finally {
        if (c != null) {
          c.close();
        }
      }
      this.primaryDb.update("IjrzjlCD", cv, null, null);
      this.primaryDb.setTransactionSuccessful();
    } finally {
      this.primaryDb.endTransaction();
    }
  }

  @Override
  public void updateSecret(final Buffer secret) {
    this.session.checkAccess();
    final ContentValues cv = new ContentValues();

    try {
      this.primaryDb.beginTransaction();
      int rows = 0;
      Cursor c = null;
      try {
        c = this.primaryDb.query("IjrzjlCD",
            new String[]{"bAq0fEzs"}, null, null, null, null, null);
        rows = c.getCount();
      } finally {
        if (c != null) {
          c.close();
        }
      }

      // With no state row the secret is not written, yet the transaction is still marked
      // successful and no error is raised.
      if (rows > 0) {
        cv.put("bAq0fEzs", secret.getBytes());
        this.primaryDb.update("IjrzjlCD", cv, null, null);
      }
      this.primaryDb.setTransactionSuccessful();
    } finally {
      this.primaryDb.endTransaction();
    }
  }

  @Override
  public void setListener(final CompromiseListener listener) {
    // No database access happens here; the listener is only handed to the session.
    this.session.listener = listener;
  }

  @Override
  public List<String> listKeys() {
    this.session.checkAccess();
    final List<String> keys = new ArrayList<>();

    Cursor c = null;
    try {
      c = this.backupDb.query("t6GbxaRk",
          new String[]{"a3kaHE5s"},
          null, null, null, null, null);

      final int rows = c.getCount();
      if (rows == 0) {
        return keys;
      }

      c.moveToFirst();
      // Reads exactly count rows and advances only while not on the last one, so each key is read
      // once, in cursor order.
      for (int i = 0; i < rows; i++) {
        keys.add(c.getString(c.getColumnIndex("a3kaHE5s")));
        if (!c.isLast()) {
          c.moveToNext();
        }
      }
    } finally {
      if (c != null) {
        c.close();
      }
    }
    return keys;
  }

  @Override
  public void updateEntry(final CardRecord e) {
    this.session.checkAccess();
    final ContentValues cv = new ContentValues();
    // Only the body column is rewritten, and the header column that findEntry prepends stays as
    // stored. A card number with no match updates zero rows without error. toTlv must return a
    // ByteArray, or the cast throws.
    final ByteArray rawData = (ByteArray) e.toTlv();
    cv.put("bzpfinuj", rawData.bytes);
    this.backupDb.update("t6GbxaRk", cv, "a3kaHE5s = ?",
        new String[]{e.cardNumber});
  }

  @Override
  public void updateCardState(final String param, final DigitalCardState state) {
    this.session.checkAccess();
    // findEntry returns null for an unknown card, which makes the next line throw
    // NullPointerException, so the card must already exist.
    final CardRecord card = this.findEntry(param);
    card.state = state;
    final ContentValues cv = new ContentValues();
    final ByteArray rawData = (ByteArray) card.toTlv();
    cv.put("bzpfinuj", rawData.bytes);
    this.backupDb.update("t6GbxaRk", cv,
        "a3kaHE5s = ?",
        new String[]{param});
  }

  @Override
  public CardRecord findEntry(final String param) {
    this.session.checkAccess();
    final Cursor c = this.backupDb.query("t6GbxaRk",
        new String[]{"a3kaHE5s", "l75Sr96j",
            "bzpfinuj"},
        "a3kaHE5s= ?", new String[]{String.valueOf(param)}, null, null, null);
    try {
      if (c.getCount() == 0) {
        return null;
      }
      c.moveToFirst();
      // The record is rebuilt from the header blob with the body blob appended; updateEntry and
      // updateCardState write only the body part.
      final ByteArray header = new ByteArray(c.getBlob(c.getColumnIndex("l75Sr96j")));
      return new CardRecord(c.getString(c.getColumnIndex("a3kaHE5s")),
          header.append(new ByteArray(c.getBlob(c.getColumnIndex("bzpfinuj")))));
    } finally {
      c.close();
    }
  }

  @Override
  public boolean hasEntry(String param) {
    this.session.checkAccess();
    // Checks a different table from the one that findEntry and listKeys read, so true here does
    // not mean findEntry finds a card.
    final Cursor c = this.backupDb.query("p6fGw1Aq",
        new String[]{"tyK1wvVc"}, "tyK1wvVc= ?",
        new String[]{String.valueOf(param)}, null, null, null);
    try {
      return c.getCount() > 0;
    } finally {
      c.close();
    }
  }

  public BlobRecord findBlobRecord(final String param) {
    this.session.checkAccess();
    final Cursor c = this.backupDb.query("p0Fn6K05",
        new String[]{"c9AR1dFW", "eskBUeq7", "zBhaMM3m", "VuUkpZYY"},
        "CmR8HgdH= ?", new String[]{String.valueOf(param)}, null, null, null);
    try {
      if (c.getCount() == 0) {
        return null;
      }
      if (c.getCount() <= 0) {
        return null;
      }
      c.moveToFirst();
      final BlobRecord record = new BlobRecord();
      // Any of the four blob columns may be null; wrapBytes keeps such a field null instead of
      // failing.
      record.first = this.wrapBytes(c.getBlob(c.getColumnIndex("c9AR1dFW")));
      record.second = this.wrapBytes(c.getBlob(c.getColumnIndex("eskBUeq7")));
      record.third = this.wrapBytes(c.getBlob(c.getColumnIndex("zBhaMM3m")));
      record.fourth = this.wrapBytes(c.getBlob(c.getColumnIndex("VuUkpZYY")));
      return record;
    } finally {
      c.close();
    }
  }

  @Override
  public List<OperationResult> listEntries() {
    this.session.checkAccess();
    final List<OperationResult> transactions = new ArrayList<>();
    Cursor c = null;
    try {
      c = this.backupDb.query("cADd45c9",
          new String[]{"B510e949", "Dc8eC99b"}, null, null, null, null, null, null);
      // Each row becomes one OperationResult built from its blob and integer columns, in cursor
      // order; an empty table gives an empty list.
      final int size = c.getCount();
      if (size > 0) {
        int rows = c.getCount();

        c.moveToFirst();
        for (int i = 0; i < rows; i++) {
          transactions.add(new OperationResult(
              new ByteArray(c.getBlob(c.getColumnIndex("B510e949"))),
              c.getInt(c.getColumnIndex("Dc8eC99b"))));
          if (!c.isLast()) {
            c.moveToNext();
          }
        }
      }
    } finally {
      if (c != null) {
        c.close();
      }
    }
    return transactions;
  }

  @Override
  public TlvDecoder getNextToken(final String limitDate) {
    this.session.checkAccess();
    try {
      Cursor c = null;
      try {
        // Uses limit 1 with no ORDER BY, so when several tokens share one key, SQLite decides
        // which row comes back.
        c = this.backupDb.query("gC3f4rp6",
            new String[]{"Fva0dn6s"}, "a3kaHE5s=?",
            new String[]{limitDate}, null, null, null, "1");
        if (c.moveToFirst()) {
          final ByteArray tk1 = new ByteArray(c.getBlob(c.getColumnIndex("Fva0dn6s")));
          // Only a TlvException from parsing becomes GET_NEXT_TOKEN; a key with no row returns
          // null.
          return new TlvDecoder(tk1);
        }
        return null;
      } finally {
        if (c != null) {
          c.close();
        }
      }
    } catch (TlvException e) {
      throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.TokenStorageErrorCode.GET_NEXT_TOKEN));
    }
  }

  @Override
  public TlvDecoder getToken(final String limitDate, final String tokenValue) {
    this.session.checkAccess();
    try {
      Cursor c = null;
      try {
        // Matches on both the key and the token value; there is no limit, and the first matching
        // row is parsed.
        c = this.backupDb.query("gC3f4rp6",
            new String[]{"Fva0dn6s"}, "a3kaHE5s=? AND dqkd3y7uF=?",
            new String[]{limitDate, tokenValue}, null, null, null, null);
        if (c.moveToFirst()) {
          final ByteArray tk1 = new ByteArray(c.getBlob(c.getColumnIndex("Fva0dn6s")));
          return new TlvDecoder(tk1);
        }
        return null;
      } finally {
        if (c != null) {
          c.close();
        }
      }
    } catch (TlvException e) {
      throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.TokenStorageErrorCode.GET_TOKEN));
    }
  }

  @Override
  public String getTokenValue(final String limitDate) {
    this.session.checkAccess();
    Cursor c = null;
    try {
      // Returns the token value of one row for the key, with the same limit and unordered choice
      // as getNextToken; the value is what getToken and deleteTokenPair match on.
      c = this.backupDb.query("gC3f4rp6",
          new String[]{"dqkd3y7uF"}, "a3kaHE5s=?",
          new String[]{limitDate}, null, null, null, "1");
      if (c.moveToFirst()) {
        return c.getString(c.getColumnIndex("dqkd3y7uF"));
      }
      return null;
    } finally {
      if (c != null) {
        c.close();
      }
    }
  }

  @Override
  public int countTokens(final String limitDate) {
    this.session.checkAccess();
    Cursor c = null;
    try {
      // COUNT(*) always yields one row, so moveToFirst succeeds and 0 is returned when no token
      // matches.
      c = this.backupDb.rawQuery("SELECT COUNT(*) FROM gC3f4rp6 WHERE a3kaHE5s=?;", new String[]{limitDate});
      c.moveToFirst();
      return c.getInt(0);
    } finally {
      if (c != null) {
        c.close();
      }
    }
  }

  @Override
  public void deleteTokenPair(final String limitDate, final String tokenValue) {
    this.session.checkAccess();
    final int rows = this.backupDb.delete("gC3f4rp6",
        "a3kaHE5s=? AND dqkd3y7uF=?",
        new String[]{limitDate, tokenValue});
    // Zero or one removed row is accepted. When more than one row matched, REMOVE_TOKEN is thrown
    // after those rows are already deleted, since no transaction wraps the delete.
    if (rows > 1) {
      throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.TokenStorageErrorCode.REMOVE_TOKEN));
    }
  }

  @Override
  public TripleBlock findKeyRecord(final String limitDate) {
    this.session.checkAccess();
    final Cursor c;
    c = this.backupDb.query("aVZHHjCV",
        new String[]{"a3kaHE5s", "thTLHTnKYw",
            "hSSPFtMrKT", "KMsI56JSRX"},
        "a3kaHE5s=?", new String[]{limitDate},
        null, null, null);
    try {
      // Builds the TripleBlock from the three blobs of the first matching key record, or returns
      // null when none exists.
      if (c.moveToFirst()) {
        return new TripleBlock(
            new ByteArray(c.getBlob(c.getColumnIndex("thTLHTnKYw"))),
            new ByteArray(c.getBlob(c.getColumnIndex("hSSPFtMrKT"))),
            new ByteArray(c.getBlob(c.getColumnIndex("KMsI56JSRX"))));
      }
      return null;
    } finally {
      c.close();
    }
  }

  @Override
  public void deleteToken(final String limitDate) {
    this.session.checkAccess();
    // Removes every token stored under the key, whereas deleteTokenPair targets a single token
    // value.
    this.backupDb.delete("gC3f4rp6", "a3kaHE5s = ?", new String[]{limitDate});

  }

  @Override
  public void resetDatabase(final ApplicationState state, final String passcode) {
    final SQLiteDatabase db;
    final SQLiteOpenHelper dbh;
    final String absolutePath;
    final String newDbName;
    // COMPROMISED and VOID wipe the backup database; every other state wipes the primary one.
    // Example: resetDatabase(VOID, p) zeroes and deletes the backup file, then reopens the backup
    // as hsz1t5i6.db with passcode p.
    if (state == ApplicationState.COMPROMISED || state == ApplicationState.VOID) {
      db = this.backupDb;
      dbh = this.backupHelper;
      newDbName = "hsz1t5i6.db";
    } else {
      db = this.primaryDb;
      dbh = this.primaryHelper;
      newDbName = "b2fwtqci.db";
    }
    try {
      final File dbFile = new File(db.getPath());
      // The canonical path is used so that the companion names built from it with suffixes point
      // at the same directory as the database file.
      absolutePath = dbFile.getCanonicalPath();
    } catch (IOException e) {
      e.getMessage();
      throw new IllegalStateException(e);
    }
    final File path = FileUtils.safeFile(absolutePath);
    boolean deleted = false;
    try {
      db.beginTransaction();
      // Each file is overwritten with zeros first: the database itself, its -journal, -shm and
      // -wal files, then any file in the same directory whose name starts with the database name
      // plus -mj.
      FileUtils.overwriteWithZeros(path);
      FileUtils.overwriteWithZeros(FileUtils.safeFile(absolutePath + "-journal"));
      FileUtils.overwriteWithZeros(FileUtils.safeFile(absolutePath + "-shm"));
      FileUtils.overwriteWithZeros(FileUtils.safeFile(absolutePath + "-wal"));
      final File directory = path.getParentFile();
      if (directory != null) {
        final String journalPrefix = path.getName() + "-mj";
        final File[] files = directory.listFiles(new FileFilter() {
          @Override
          public boolean accept(File pathname) {
            return pathname.getName().startsWith(journalPrefix);
          }
        });
        if (files != null) {
          for (File file : files) {
            FileUtils.overwriteWithZeros(file);
          }
        }
      }
      // Only the main file is deleted, and the companion files are left zeroed. A false result
      // skips the reopen below, so the old handles stay open and the fields are unchanged.
      deleted = path.delete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // A new database is opened only when the file was actually deleted, and only after
      // the old handle and helper are closed. The new file name differs from the old one.
      if (deleted) {
        db.close();
        dbh.close();
        if (dbh instanceof DatabaseHelper) {
          // The new backup helper also receives the crypto provider and the current primary
          // database; whichever database is reopened uses the given passcode.
          this.backupHelper = new DatabaseHelper(this.appContext, newDbName, this.cryptoProvider, this.primaryDb);
          this.backupDb = this.backupHelper.getWritableDatabase(passcode);
        } else {
          this.primaryHelper = new StateDatabaseHelper(this.appContext, newDbName);
          this.primaryDb = this.primaryHelper.getWritableDatabase(passcode);
        }
      }
    }
  }
}
