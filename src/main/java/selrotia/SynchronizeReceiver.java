/*
 * Handles SYNCHRONIZE local broadcasts: when the key info id is already among the key service's
 * entries, notifications are synchronized at once; otherwise the id is stored in KeyInfoIdStore.
 */
package selrotia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dramevik.selrotia.data.broadcast.SelroTiaIntentType;

import keyinfo.ByteSerializable;
import keyless.KeyServiceClient;
import app.keyinfo.KeyInfoIdStore;

public final class SynchronizeReceiver extends BroadcastReceiver {
  public final ByteSerializable keyService;
  public final KeyServiceClient keyServiceClient;
  public final KeyInfoIdStore synchronizeStorage;

  @Override
  public final void onReceive(Context context, Intent intent) {
    // The id travels in an extra keyed by the SYNCHRONIZE intent name, the same name SelroTia
    // registers this receiver under.
    String keyInfoId = intent.getStringExtra(SelroTiaIntentType.SYNCHRONIZE.getIntentName());
    boolean containsKey = keyService.entries.containsKey(keyInfoId);
    if (containsKey) {
      SelroTia.getTag();
      keyServiceClient.synchronizeNotifications(keyInfoId);
    } else {
      SelroTia.getTag();
      this.synchronizeStorage.addKeyInfoId(keyInfoId);
    }
  }

  public SynchronizeReceiver(ByteSerializable keyService, KeyServiceClient keyServiceClient, KeyInfoIdStore synchronizeStorage) {
    this.keyService = keyService;
    this.keyServiceClient = keyServiceClient;
    this.synchronizeStorage = synchronizeStorage;
  }
}
