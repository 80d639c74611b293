/*
 * Serves a secure-element style card interface: raw command APDUs are parsed into typed commands
 * and routed through a class-keyed handler map to handlers that look up the key record for the
 * command's subject, check the allowed service action, and ask the card manager to sign, find a
 * token or decrypt. Each outcome becomes a SelroTiaResponse, success bytes or a numeric error, and
 * exceptions never escape a handler's try block. After any signing or token attempt, the remaining
 * token count for the card is broadcast as a key-info update. Start-up runs through clearState,
 * which initialises the library and sets started; only then can getCardId start the background
 * fingerprint fetch that fills certDigest. A two-thread executor runs card init, key-info update
 * and fingerprint work off the caller's thread.
 */
package drarolio;

import android.content.Context;

import com.dramevik.acs.DrarolioSecureFactory;
import com.dramevik.acs.event.OperationCompletedListener;
import com.dramevik.acs.exceptions.DecodeAESException;
import com.dramevik.acs.exceptions.NoAvailableTokenException;
import com.dramevik.acs.exceptions.NoTokenLeftException;
import com.dramevik.acs.exceptions.SyncInProgressException;
import com.dramevik.selrotia.api.internal.KeylessApiClient;
import com.dramevik.selrotia.api.internal.VdpInMobilePayload;
import com.dramevik.selrotia.api.internal.VdpRecoveryDownloadedNotification;
import com.dramevik.selrotia.init.AcsApplicationData;
import com.dramevik.selrotia.init.AcsData;
import com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads.AvailableTokenNumberValueDTO;
import com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads.VdpRecoveryProcessedValueDTO;
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.DaNotificationDTO;
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.KeyInfoUpdateDTO;
import com.dramevik.selrotia.key.ServiceAction;
import com.dramevik.keyless.core.data.tlv.PrimitiveTlv;
import com.dramevik.keyless.core.vehicle.message.decryption.DecryptionRequestV1;
import com.dramevik.keyless.core.vehicle.message.decryption.DecryptionResponseV1;
import com.dramevik.keyless.core.vehicle.message.decryption.EncryptedMessageV1;
import com.dramevik.keyless.core.vehicle.message.general.StatusCode;
import com.dramevik.keyless.core.vehicle.message.gettime.AbstractGetTimeRequestV1;
import com.dramevik.keyless.core.vehicle.message.gettime.GetTimeRequestV1;
import com.dramevik.keyless.core.vehicle.message.handshake.HandshakeRequestV1;
import com.dramevik.keyless.core.vehicle.message.handshake.HandshakeResponse;
import com.dramevik.keyless.core.vehicle.message.handshake.vdp.VehiclePackageConfirmation;
import com.dramevik.keyless.core.vehicle.message.signdata.SignDataResponse2;
import com.dramevik.keyless.core.vehicle.message.structure.VehicleTlvTags;
import com.dramevik.keyless.core.vehicle.message.Command;

import diagnostics.CompromiseSender;

import app.messaging.CidExpiryStore;

import app.bytes.ByteUtils;

import activation.CardNotActivatedException;

import bootstrap.InitializationException;

import card2.DefaultCardCallback;
import card2.CardManager;

import codec.BytesCodec;

import config.AppConfig;
import config.LibraryConfig;
import config.ServerConfig;

import selrotia.SelroTiaError;
import selrotia.SelroTiaListener;
import selrotia.SelroTiaResponse;
import selrotia.DeviceInitClient;
import selrotia.InitTracker;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

import javax.net.ssl.SSLException;

import keyinfo.ByteSerializable;
import keyinfo.KeyInfoAggregate;
import keyinfo.KeyRecord;
import keyinfo.command.KeyInfoConfirmVdpCommand;
import keyinfo.command.KeyInfoExpireVdpCommand;
import keyinfo.command.KeyInfoRequestVdpCommand;

import random.ChallengeGenerator;

import retrofit2.HttpException;

import keyless.KeylessCommand;
import keyless.NotAuthenticatedException;

import secure.SecureException;

import tokens.DecodedAes;
import tokens.FoundToken;
import tokens.MacResult;

public final class DrarolioCardService implements DeviceInitClient {
  public static final String logTag = DrarolioCardService.class.getSimpleName();

  /**
   * Static, so it is shared by every instance in the process. getCardId clears it with
   * getAndSet(false), so at most one fingerprint fetch is in flight at a time. A failed fetch
   * sets it back to true so that a later getCardId tries again.
   */
  public static final AtomicBoolean fingerprintPending = new AtomicBoolean(true);

  /**
   * Default for command classes with no entry in handlers; its IllegalArgumentException is caught
   * by encryptData and turned into the 8511 failure, so an unknown command never reaches the
   * caller as an exception.
   */
  public static final Function<Command, SelroTiaResponse<byte[]>> unsupportedHandler =
      command -> {
        throw new IllegalArgumentException("Wrong data");
      };

  public final Context context;
  public final SelroTiaListener broadcastSender;
  public final DrarolioAdapter drarolioLibraryAdapter;
  public final KeylessApiClient keylessInternalService;
  public final OperationCompletedListener operationCompletedListener;
  public final CidExpiryStore tokenExpStorage;
  public final AcsData acsData;
  public final CardIdMarker cardIdMarker;
  public final ByteSerializable keyService;

  /**
   * Shared by fetchCardId, fetchIntegrityApi and the fingerprint fetch, so at most two of these
   * tasks run at once and the rest queue.
   */
  public final ExecutorService executor = Executors.newFixedThreadPool(2, Thread::new);

  /**
   * Looked up by the parsed command's exact runtime class, so a subclass of a registered type does
   * not match its parent's entry and falls to unsupportedHandler.
   */
  public final HashMap<Class<? extends Command>, Function<Command, SelroTiaResponse<byte[]>>>
      handlers = new HashMap<>();

  /**
   * Stays empty until FingerprintCallback.onSuccess sets it; getCardId treats the empty value as
   * "not fetched yet".
   */
  public String certDigest = "";
  public boolean started = false;

  public DrarolioCardService(
      Context context,
      SelroTiaListener broadcastSender,
      DrarolioAdapter drarolioLibraryAdapter,
      KeylessApiClient keylessInternalService,
      OperationCompletedListener operationCompletedListener,
      CidExpiryStore tokenExpStorage,
      AcsData acsData,
      CardIdMarker cardIdMarker,
      ByteSerializable keyService) {
    this.context = context;
    this.drarolioLibraryAdapter = drarolioLibraryAdapter;
    this.broadcastSender = broadcastSender;
    this.keylessInternalService = keylessInternalService;
    this.operationCompletedListener = operationCompletedListener;
    this.tokenExpStorage = tokenExpStorage;
    this.acsData = acsData;
    this.cardIdMarker = cardIdMarker;
    this.keyService = keyService;

    // DecryptionRequestV1 is routed to handleSignData, which finds a token, and EncryptedMessageV1
    // to handleDecryption, which decrypts; changing a key here changes which card operation a
    // command triggers.
    handlers.put(HandshakeRequestV1.class, command -> this.handleHandshake(command));
    handlers.put(GetTimeRequestV1.class, command -> this.handleGetTime(command));
    handlers.put(VehiclePackageConfirmation.class, command -> this.handleVdpStatus(command));
    handlers.put(DecryptionRequestV1.class, command -> this.handleSignData(command));
    handlers.put(EncryptedMessageV1.class, command -> this.handleDecryption(command));
  }

  /**
   * Forwards the whole request as hex to the keyless service, takes the first result, and converts
   * its string body to bytes as the success payload; no key lookup or permission check is done for
   * this command.
   */
  private SelroTiaResponse handleGetTime(Command command) {
    AbstractGetTimeRequestV1 request = (GetTimeRequestV1) command;
    String hexString = ByteUtils.b2h(request.toByteArray());

    SelroTiaResponse<byte[]> response = null;
    try {
      KeylessCommand clockResponse =
          (KeylessCommand) keylessInternalService.executeSimpleCommand(hexString).first();
      byte[] key = BytesCodec.stringToBytes((String) clockResponse.getBody());
      response = SelroTiaResponse.success(key);
    } catch (HttpException httpException) {
      // HTTP status decides the code: 400 and 404 both give 8500, 401 gives 8592, 403 gives 8590,
      // and any other status gives the warning 7120 rather than a processing error.
      int code = httpException.code();
      switch (code) {
        case HttpURLConnection.HTTP_BAD_REQUEST:
        case HttpURLConnection.HTTP_NOT_FOUND:
          response = SelroTiaResponse.failure(SelroTiaError.processingError(8500));
          break;
        case HttpURLConnection.HTTP_UNAUTHORIZED:
          response = SelroTiaResponse.failure(SelroTiaError.processingError(8592));
          break;
        case HttpURLConnection.HTTP_FORBIDDEN:
          response = SelroTiaResponse.failure(SelroTiaError.processingError(8590));
          break;
        default:
          response = SelroTiaResponse.failure(SelroTiaError.warning(7120));
      }
    } catch (Exception e) {
      // SSLException is itself an IOException, so it must be tested first or TLS failures would be
      // reported as 8230 instead of 8250; only the direct cause is inspected, not deeper causes.
      if (e.getCause() instanceof SSLException) {
        response = SelroTiaResponse.failure(SelroTiaError.processingError(8250));
      } else if (e.getCause() instanceof IOException) {
        response = SelroTiaResponse.failure(SelroTiaError.processingError(8230));
      } else if (e.getCause() instanceof NotAuthenticatedException) {
        response = SelroTiaResponse.failure(SelroTiaError.processingError(8592));
      } else {
        response = SelroTiaResponse.failure(SelroTiaError.unknownError(6000));
      }
    }
    return response;
  }

  /**
   * Resolves the subject to a key record, requires CRYPTO_OPERATION, and returns the decrypted
   * bytes as they are, without the status code the other handlers append; unlike them it sends no
   * key-info update afterwards.
   */
  private SelroTiaResponse handleDecryption(Command command) {
    EncryptedMessageV1 request = (EncryptedMessageV1) command;
    String hexString = ByteUtils.b2h(request.toByteArray());

    String subjectId = ByteUtils.b2h(request.subjectId());
    Optional<String> keyInfoId = 
        keyService.findKeyInfoId(subjectId);
    // The subject id is hex-encoded before the lookup, so key infos must be stored under that hex
    // form.
    if (!keyInfoId.isPresent()) {
      SelroTiaResponse<byte[]> response =
          SelroTiaResponse.failure(SelroTiaError.processingError(8510));
      return response;
    }
    if (!keyService.isAllowed(
        keyInfoId.get(), ServiceAction.CRYPTO_OPERATION)) {
      return SelroTiaResponse.failure(SelroTiaError.processingError(8800));
    }

    KeyRecord serviceInfo =
        keyService.getKeyRecord(keyInfoId.get());

    SelroTiaResponse response = null;

    try {
      // Decryption is bound to the card of the subject's key record and uses the request's own MAC
      // and ATC, so a wrong card or counter surfaces as one of the caught exceptions below.
      DecodedAes decodedAes =
          ((CardManager) drarolioLibraryAdapter)
              .decryptPayload(
                  serviceInfo.cardId,
                  request.data(),
                  request.mac(),
                  request.atc());

      String data = ByteUtils.b2h(decodedAes.getData());

      response = SelroTiaResponse.success(decodedAes.getData());

    } catch (SecureException | DecodeAESException e) {
      e.getMessage();
      response = SelroTiaResponse.failure(SelroTiaError.processingError(8510));
    } catch (CardNotActivatedException e) {
      e.getMessage();
      response = SelroTiaResponse.failure(SelroTiaError.processingError(8800));
    } catch (SyncInProgressException e) {
      e.getMessage();
      response = SelroTiaResponse.failure(SelroTiaError.unknownError(6000));
    } catch (Exception e) {
      e.getMessage();
      response = SelroTiaResponse.failure(SelroTiaError.processingError(8570));
    }
    return response;
  }

  /**
   * Answers a handshake in one of two ways: when VDP is allowed it records a VDP request and
   * returns the VDP APDU, otherwise it signs the challenge on the card and returns the built
   * handshake response plus a success status.
   */
  private SelroTiaResponse handleHandshake(Command command) {
    HandshakeRequestV1 request = (HandshakeRequestV1) command;
    String hexString = ByteUtils.b2h(request.toByteArray());

    String subjectId = ByteUtils.b2h(request.subjectId());
    Optional<String> keyInfoId = 
        keyService.findKeyInfoId(subjectId);
    if (!keyInfoId.isPresent()) {
      SelroTiaResponse<byte[]> response =
          SelroTiaResponse.failure(SelroTiaError.processingError(8510));
      return response;
    }
    // VDP is checked before CRYPTO_OPERATION, so a key allowed both always gets the VDP APDU; this
    // branch returns before the try, so it uses no token and triggers no key-info update.
    if (keyService.isAllowed(keyInfoId.get(), ServiceAction.VDP)) {
      keyService.dispatchCommand(
          keyInfoId.get(), new KeyInfoRequestVdpCommand());
      byte[] vdpApdu =
          keyService.getVdpApdu(keyInfoId.get());
      String vdpHex = ByteUtils.b2h(vdpApdu);
      SelroTiaResponse<byte[]> response = SelroTiaResponse.success(vdpApdu);
      return response;
    } else if (!keyService.isAllowed(
        keyInfoId.get(), ServiceAction.CRYPTO_OPERATION)) {
      return SelroTiaResponse.failure(SelroTiaError.processingError(8800));
    }

    KeyRecord serviceInfo =
        keyService.getKeyRecord(keyInfoId.get());

    SelroTiaResponse response = null;

    try {
      // The challenge is two header bytes followed by the device challenge; for example version
      // 0x01 and a 16-byte device challenge give 18 bytes starting 0x12 0x01.
      byte[] challenge =
          ByteUtils.bconcat(
              new byte[][] {
                {
                  (byte) 0x12,
                  request.version(),
                },
                request.deviceChallenge(),
              });
      String cardId = serviceInfo.cardId;
      String challengeHex = ByteUtils.b2h(challenge);
      request.expMin();
      // The request's expiry is converted to BCD before it is passed to the card for signing.
      byte[] exp = ByteUtils.date2bcd(request.expMin());
      MacResult result =
          ((CardManager) drarolioLibraryAdapter)
              .signData(serviceInfo.cardId, challenge, exp);

      // Assemble handshake response
      byte[] handshakeResponse =
          HandshakeResponse.builder()
              .serviceKeyId(serviceInfo.getFirstKeyByte())
              .mac(result.getMac())
              .exp(result.getExp())
              .atc(result.getAtc())
              .build()
              .toByteArray();

      // Add status code
      byte[] status = ByteUtils.concat(handshakeResponse, StatusCode.SUCCESS.toByteArray());
      String statusHex = ByteUtils.b2h(status);
      // The payload is the serialised handshake response with the success status bytes appended
      // after it.
      response = SelroTiaResponse.success(status);
    } catch (NoTokenLeftException | NoAvailableTokenException e) {
      e.getMessage();
      response = SelroTiaResponse.failure(SelroTiaError.processingError(8580));
    } catch (CardNotActivatedException e) {
      e.getMessage();
      response = SelroTiaResponse.failure(SelroTiaError.processingError(8800));
    } catch (SecureException e) {
      e.getMessage();
      response = SelroTiaResponse.failure(SelroTiaError.processingError(8510));
    } catch (SyncInProgressException e) {
      e.getMessage();
      response = SelroTiaResponse.failure(SelroTiaError.unknownError(6000));
    } catch (Exception e) {
      e.getMessage();
      response = SelroTiaResponse.failure(SelroTiaError.processingError(8570));
    } finally {
      // Runs on success and on every caught failure, so listeners get the current token count even
      // when signing threw.
      sendKeyInfoUpdate(serviceInfo.keyId, serviceInfo.cardId);
    }
    return response;
  }

  /**
   * Handles the vehicle's report on a delivered VDP: it may confirm or expire the key info, maps
   * failure statuses to errors, and reports a finished recovery; unknown subjects still get a
   * success reply.
   */
  private SelroTiaResponse handleVdpStatus(Command command) {
    VehiclePackageConfirmation vdpStatus = (VehiclePackageConfirmation) command;
    Optional<String> userSubjectId = 
        keyService.findKeyInfoId(BytesCodec.bytesToString(vdpStatus.subjectId()));
    CompromiseSender compromiseSender = CompromiseSender.INSTANCE;
    // The command bytes are sent and flushed before the subject lookup result is checked, so this
    // happens for every status report, known subject or not.
    CompromiseSender.sender.send(BytesCodec.bytesToString(vdpStatus.toByteArray()));
    compromiseSender.flush();

    if (userSubjectId.isPresent()) {
      KeyInfoAggregate aggregate = (KeyInfoAggregate) keyService.aggregates.get(userSubjectId.get());
      // Captured before the confirm command is dispatched, because that command may end the
      // recovery; comparing this value with the state read later is how the end of a recovery is
      // detected.
      boolean isFirstRecovery = aggregate == null ? false : aggregate.isRecoveryInProgress();
      // Confirmation is dispatched before any status check, so it can happen even when the status
      // below turns into an error.
      if (keyService.needsRotation(userSubjectId.get(), vdpStatus)) {
        keyService.dispatchCommand(userSubjectId.get(), new KeyInfoConfirmVdpCommand());
      }

      // An expired package with p1 of 1 expires the key info and fails with 8240; any other p1
      // only returns the warning 7110 and leaves the key info as it was.
      if (vdpStatus.status() == StatusCode.EXPIRED) {
        String expiredKeyInfoId = userSubjectId.get();
        if (vdpStatus.p1() == 1) {
          keyService.dispatchCommand(expiredKeyInfoId, new KeyInfoExpireVdpCommand());
          return SelroTiaResponse.failure(SelroTiaError.processingError(8240));
        } else {
          return SelroTiaResponse.failure(SelroTiaError.warning(7110));
        }
      }

      if (vdpStatus.status() == StatusCode.INVALID_ADDITIONAL_KEY_INFO) {
        return SelroTiaResponse.failure(SelroTiaError.processingError(8595));
      }

      // SW_DATA_INVALID counts only with p1 of 1; with any other p1 the flow falls through to the
      // recovery check and a success reply.
      boolean invalidKeyInfo =
          vdpStatus.status() == StatusCode.SW_DATA_INVALID && vdpStatus.p1() == 1;
      if (invalidKeyInfo) {
        keyService.dispatchCommand(userSubjectId.get(), new KeyInfoExpireVdpCommand());
        return SelroTiaResponse.failure(SelroTiaError.processingError(8512));
      }

      // Broadcasts recovery processed only on the transition from in progress before this command
      // to not in progress now.
      if (isFirstRecovery) {
        KeyInfoAggregate currentAggregate =
            (KeyInfoAggregate) keyService.aggregates.get(userSubjectId.get());
        // a missing aggregate counts as a finished recovery
        if (currentAggregate == null || !currentAggregate.isRecoveryInProgress()) {
          broadcastSender.onRecoveryProcessed(new VdpRecoveryProcessedValueDTO(userSubjectId.get()));
        }
      }
    }

    // Reached for unknown subjects and for statuses not matched above.
    return SelroTiaResponse.success(StatusCode.SUCCESS.toByteArray());
  }

  @Override
  public String getDeviceId() {
    return acsData.application().appId();
  }

  /**
   * Runs on the executor from getCardId; the result arrives asynchronously through
   * FingerprintCallback.
   */
  private void fetchDeviceFingerprint() {
    DrarolioSecureFactory.secureMacEngine().getDeviceFingerprint(new FingerprintCallback());
  }

  /**
   * Inner class, so it writes the enclosing service's certDigest and uses its broadcastSender.
   */
  public final class FingerprintCallback
      implements com.dramevik.acs.device.FingerprintListener {

    @Override
    public void onSuccess(String fingerprint) {
      // extract certDigest value from response
      String marker = "\"certDigest\":\"";
      // Expects the digest to be the last value, followed by exactly two characters; for
      // {"certDigest":"ab12"} the marker starts at index 1, so the value starts at index 15, the
      // suffix is ab12"} and dropping its last two characters gives ab12.
      int cdStartIndex = fingerprint.indexOf(marker) + marker.length();
      String cdSuffix = fingerprint.substring(cdStartIndex);
      certDigest = cdSuffix.substring(0, cdSuffix.length() - 2);
      // Readiness is signalled only after certDigest is set, so a getCardId call after onReady
      // returns the digest.
      InitTracker.getInstance().onDeviceIdInitialized();
      broadcastSender.onReady();
    }

    @Override
    public void onError(Throwable throwable) {
      // Re-arms the flag so the next getCardId call retries; certDigest stays empty and onReady is
      // not sent.
      fingerprintPending.set(true);
    }
  }

  /**
   * Finds a token for the subject's card against a challenge and expiry and returns the token's
   * expiry and ATC in a decryption response with a success status; no MAC is included.
   */
  private SelroTiaResponse handleSignData(Command command) {
    DecryptionRequestV1 request = (DecryptionRequestV1) command;
    String hexString = ByteUtils.b2h(request.toByteArray());

    String subjectId = ByteUtils.b2h(request.subjectId());
    Optional<String> keyInfoId = 
        keyService.findKeyInfoId(subjectId);
    if (!keyInfoId.isPresent()) {
      SelroTiaResponse<byte[]> response =
          SelroTiaResponse.failure(SelroTiaError.processingError(8510));
      return response;
    }
    if (!keyService.isAllowed(
        keyInfoId.get(), ServiceAction.CRYPTO_OPERATION)) {
      return SelroTiaResponse.failure(SelroTiaError.processingError(8800));
    }

    KeyRecord serviceInfo =
        keyService.getKeyRecord(keyInfoId.get());

    SelroTiaResponse response = null;

    try {
      // Same layout as the handshake challenge but with header byte 0xB1, so a challenge built for
      // one command differs from the other's even with equal version and device challenge.
      byte[] challenge =
          ByteUtils.bconcat(
              new byte[][] {
                {
                  (byte) 0xB1,
                  request.version(),
                },
                request.deviceChallenge(),
              });

      // get token
      FoundToken foundToken =
          ((CardManager) drarolioLibraryAdapter)
              .findToken2(
                  serviceInfo.cardId,
                  challenge,
                  ByteUtils.date2bcd(request.expMin()));

      // assemble decryption response
      byte[] decryption =
          DecryptionResponseV1.builder()
              .serviceKeyId(serviceInfo.getFirstKeyByte())
              .exp(foundToken.getExp())
              .atc(foundToken.getAtc())
              .build()
              .toByteArray();
      String decryptionHex = ByteUtils.b2h(decryption);

      // add status code
      byte[] status =
          ByteUtils.bconcat(new byte[][] {decryption, StatusCode.SUCCESS.toByteArray()});
      // The decryption response is followed by the success status bytes, the same layout the
      // handshake uses.
      response = SelroTiaResponse.success(status);

    } catch (NoTokenLeftException | NoAvailableTokenException e) {
      e.getMessage();
      response = SelroTiaResponse.failure(SelroTiaError.processingError(8580));
    } catch (SecureException e) {
      e.getMessage();
      response = SelroTiaResponse.failure(SelroTiaError.processingError(8510));
    } catch (CardNotActivatedException e) {
      e.getMessage();
      response = SelroTiaResponse.failure(SelroTiaError.processingError(8800));
    } catch (SyncInProgressException e) {
      e.getMessage();
      response = SelroTiaResponse.failure(SelroTiaError.unknownError(6000));
    } catch (Exception e) {
      e.getMessage();
      response = SelroTiaResponse.failure(SelroTiaError.processingError(8570));
    } finally {
      // Broadcasts the token count whether or not a token was found.
      sendKeyInfoUpdate(serviceInfo.keyId, serviceInfo.cardId);
    }
    return response;
  }

  /**
   * main functionality methods
   */

  @Override
  public SelroTiaResponse<byte[]> encryptData(byte[] apdu) {
    // Entry point for raw APDUs: parse, pick the handler for the exact command class, run it; any
    // IllegalArgumentException from parsing or from an unsupported command becomes the 8511
    // failure.
    try {
      Command commandObject = Command.fromByteArray(apdu);

      Class<? extends Command> classObj = commandObject.getClass();
      // Handlers catch their own card errors, so only IllegalArgumentException is expected to
      // reach the catch below.
      Function<Command, SelroTiaResponse<byte[]>> handler = handlers.getOrDefault(classObj, unsupportedHandler);

      SelroTiaResponse<byte[]> result = handler.apply(commandObject);

      return result;
    } catch (IllegalArgumentException e) {
      String apduHex = apdu != null ? ByteUtils.b2h(apdu) : "null";

      // A null or unparsable APDU ends here as well; the hex string is only built from a non-null
      // array.
      return SelroTiaResponse.failure(SelroTiaError.processingError(8511));
    }
  }

  @Override
  public void fetchDeviceId(String keyInfoId, Callback callback) {
    // Completes at once; the key info id is not used.
    callback.onSuccess();
  }

  @Override
  public void fetchCardId(String cardId, Callback callback) {
    // The forwarder reports the task's result for this card id to the caller's callback.
    CardIdInitForwarder listener = new CardIdInitForwarder(cardId, callback);
    executor.submit(new CardInitTask(cardId, drarolioLibraryAdapter, listener, cardIdMarker));
  }

  @Override
  public void fetchIntegrityApi(String keyInfoId, Callback callback) {

    // When INIT_CRYPTO is not allowed the method returns without calling the callback, so callers
    // must not wait on it in that case.
    if (!keyService.isAllowed(keyInfoId, ServiceAction.INIT_CRYPTO)) {
      return;
    }

    KeyRecord serviceInfo = keyService.getKeyRecord(keyInfoId);

    CardIdInitCallback listener = new CardIdInitCallback(serviceInfo.cardId, callback);
    // The update task runs on the executor with the key record's key and card ids and may
    // broadcast through broadcastSender and use tokenExpStorage.
    executor.submit(
        new KeyInfoUpdateTask(
            serviceInfo.keyId,
            serviceInfo.cardId,
            drarolioLibraryAdapter,
            listener,
            broadcastSender,
            tokenExpStorage));
  }

  @Override
  public void storeValue(String keyInfoId, String messageId) {
    // Sends a recovery-downloaded notification for the key info and message id; both the result
    // and any error are dropped, so callers get no outcome.
    keylessInternalService
        .sendNotification(
            new VdpRecoveryDownloadedNotification(new VdpInMobilePayload(keyInfoId, messageId)), null, null)
        .subscribe(
            result -> {},
            e -> {});
  }

  /**
   * Signs caller-supplied data for a vehicle: a fresh device challenge is generated, the card
   * signs it, and the response carries the MAC with the data appended as a TLV, plus the challenge
   * and the payload themselves.
   */
  @Override
  public SelroTiaResponse<byte[]> signData(String vehicleId, String dataToSign) {

    Optional<String> userSubjectId = 
        keyService.findKeyInfoIdByVehicle(vehicleId);
    if (!userSubjectId.isPresent()) {
      SelroTiaResponse<byte[]> response =
          SelroTiaResponse.failure(SelroTiaError.processingError(8510));
      return response;
    }
    if (!keyService.isAllowed(
        userSubjectId.get(), ServiceAction.CRYPTO_OPERATION)) {
      return SelroTiaResponse.failure(SelroTiaError.processingError(8800));
    }

    // A new device challenge is produced on every call and sent back in the response together with
    // the signature over it.
    byte[] deviceChallenge = ChallengeGenerator.getInstance().generate();
    byte[] dataPayload = BytesCodec.stringToBytes(dataToSign);

    KeyRecord serviceInfo =
        keyService.getKeyRecord(userSubjectId.get());

    SelroTiaResponse response = null;

    try {
      // Two fixed header bytes 0x18 0x01 come before the generated challenge, in the same shape as
      // the handshake and decryption challenges.
      byte[] challenge =
          ByteUtils.concat(new byte[] {0x18, 0x01}, deviceChallenge);
      // A fixed expiry value is used for every call instead of one taken from a request.
      byte[] async = BytesCodec.stringToBytes("0000000000");
      MacResult result =
          ((CardManager) drarolioLibraryAdapter)
              .signData(serviceInfo.cardId, challenge, async);

      // The MAC field is the card's MAC followed by the DATA_PAYLOAD TLV of the data, so its
      // length grows with the data.
      byte[] dataTlv = new PrimitiveTlv(VehicleTlvTags.DATA_PAYLOAD, dataPayload).toByteArray();
      byte[] mac = ByteUtils.concat(result.getMac(), dataTlv);

      // assemble signdata response
      byte[] signdata =
          SignDataResponse2.builder()
              .serviceKeyId(serviceInfo.getFirstKeyByte())
              .mac(mac)
              .exp(result.getExp())
              .atc(result.getAtc())
              .deviceChallenge(deviceChallenge)
              .payload(dataPayload)
              .build()
              .toByteArray();
      String signdataHex = ByteUtils.b2h(signdata);

      // add status code
      byte[] status = ByteUtils.bconcat(new byte[][] {signdata, StatusCode.SUCCESS.toByteArray()});
      response = SelroTiaResponse.success(status);

    } catch (NoTokenLeftException | NoAvailableTokenException e) {
      e.getMessage();
      response = SelroTiaResponse.failure(SelroTiaError.processingError(8580));
    } catch (SecureException e) {
      e.getMessage();
      response = SelroTiaResponse.failure(SelroTiaError.processingError(8510));
    } catch (CardNotActivatedException e) {
      e.getMessage();
      response = SelroTiaResponse.failure(SelroTiaError.processingError(8800));
    } catch (SyncInProgressException e) {
      e.getMessage();
      response = SelroTiaResponse.failure(SelroTiaError.unknownError(6000));
    } catch (Exception e) {
      e.getMessage();
      response = SelroTiaResponse.failure(SelroTiaError.processingError(8570));
    } finally {
      // Token count is broadcast after every attempt, success or failure.
      sendKeyInfoUpdate(serviceInfo.keyId, serviceInfo.cardId);
    }

    return response;
  }

  @Override
  public String getCardId() {
    // The fetch starts only after clearState has set started, only while the digest is empty, and
    // only when the shared flag was still true; the caller gets the current value at once, which
    // is empty until the callback succeeds.
    if (started && certDigest.isEmpty() && fingerprintPending.getAndSet(false)) {
      executor.submit(() -> fetchDeviceFingerprint());
    }
    return certDigest;
  }

  /**
   * Reports the card's remaining token count under the given key info id as a single-entry
   * key-info update.
   */
  public void sendKeyInfoUpdate(String keyInfoId, String cardId) {
    DaNotificationDTO dto =
        new DaNotificationDTO(new AvailableTokenNumberValueDTO(keyInfoId,
            ((CardManager) drarolioLibraryAdapter).getTokenCount(cardId)));
    KeyInfoUpdateDTO broadcast = new KeyInfoUpdateDTO(Collections.singletonList(dto));

    // Sent from handler threads, so listeners may be called on whichever thread ran the command.
    broadcastSender.onKeyInfoUpdate(broadcast);
  }

  @Override
  public void clearState() {

    // Start-up sequence: initialise the library, then the card state, then mark started and try
    // the fingerprint fetch; the order matters because getCardId does nothing until started is
    // true.
    CardManager primary = ((CardManager) drarolioLibraryAdapter);
    Context context_ = context;
    AcsData settings_ = acsData;
    OperationCompletedListener operationCompletedL = operationCompletedListener;
    try {
      // Library settings are rebuilt from acsData each time, so changes to the application or
      // server data take effect on the next call.
      AcsApplicationData application = settings_.application();
      String appId = application.appId();
      String certHash = application.certHash();
      String packageName = application.packageName();
      Long cloudProjectNumber = application.cloudProjectNumber();
      AppConfig appConfig = new AppConfig(appId, certHash, packageName, cloudProjectNumber);
      String wspUrl = settings_.server().wspUrl();
      ServerConfig serverConfig = new ServerConfig(wspUrl);
      DrarolioSecureFactory.initLibrary(
          context_, new LibraryConfig(appConfig, serverConfig), DefaultCardCallback.INSTANCE, operationCompletedL);
      InitTracker.getInstance().onLibraryInitialized();
    } catch (InitializationException e) {
      // a failed library initialisation does not stop the start-up
    }
    // A stored value under key f means card state already exists and is refreshed; otherwise
    // card-id initialisation is reported as done straight away.
    if (primary.marker.store.get("f", null) != null) {
      primary.initialize(new CardManager.RefreshListener());
    } else {
      InitTracker.getInstance().onCardIdInitialized();
    }
    // Must be set before getCardId, or that call would skip the fingerprint fetch.
    started = true;
    getCardId();
  }
}
