/*
 * Holds the ASN.1 object identifiers for key info events, state entries and data entries. As
 * interface constants they are implicitly public static final and are set once, in textual order,
 * when the interface initialises. Event and state OIDs are built as children of two roots with
 * branch. The data OIDs are written out in full. A long run of fields copies references from
 * KeyInfoOidSource, and the shared names alias some of those fields, so each shared field and its
 * keyInfo counterpart hold the same instance.
 */
package keyinfo.oid;

import identifiers.KeyInfoOidSource;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface KeyInfoOids {
   /**
    * This is the root for the event arcs below. Changing it moves every event OID derived from it,
    * since branch runs at initialisation.
    */
   ASN1ObjectIdentifier keyInfoEventOid = new ASN1ObjectIdentifier("1.3.6.1.4.1.8301.3.1.3.5.3.2");
   /**
    * branch appends one arc, so this OID is the root string followed by .1. The five event OIDs
    * use arcs 1 to 5, one for each event type.
    */
   ASN1ObjectIdentifier createdEventOid = keyInfoEventOid.branch("1");
   ASN1ObjectIdentifier ddpReceivedEventOid = keyInfoEventOid.branch("2");
   ASN1ObjectIdentifier vdpReceivedEventOid = keyInfoEventOid.branch("3");
   ASN1ObjectIdentifier recoveryStartedEventOid = keyInfoEventOid.branch("4");
   ASN1ObjectIdentifier recoveryEndedEventOid = keyInfoEventOid.branch("5");
   /**
    * This is the second root. Its arcs 1 to 5 are vehicle, service key id, state, VDP confirmed
    * and VDP sent.
    */
   ASN1ObjectIdentifier keyInfoStateOid = new ASN1ObjectIdentifier("1.3.6.1.4.1.8301.3.1.3.3");
   ASN1ObjectIdentifier vehicleAssignedOid = keyInfoStateOid.branch("1");
   ASN1ObjectIdentifier serviceKeyIdAssignedOid = keyInfoStateOid.branch("2");
   ASN1ObjectIdentifier stateChangedOid = keyInfoStateOid.branch("3");
   ASN1ObjectIdentifier vdpConfirmedOid = keyInfoStateOid.branch("4");
   ASN1ObjectIdentifier vdpSentOid = keyInfoStateOid.branch("5");
   /**
    * The three data subtype OIDs are literal strings, yet each equals dataOid with .1, .2 or .3
    * appended. Any edit to dataOid must be repeated in them by hand.
    */
   ASN1ObjectIdentifier eventTypesOid = new ASN1ObjectIdentifier("1.3.6.1.4.1.8301.3.1.3.4.1");
   ASN1ObjectIdentifier dataOid = new ASN1ObjectIdentifier("1.3.6.1.4.1.8301.3.1.3.4.2");
   ASN1ObjectIdentifier dataSubtypeOneOid = new ASN1ObjectIdentifier("1.3.6.1.4.1.8301.3.1.3.4.2.1");
   ASN1ObjectIdentifier dataSubtypeTwoOid = new ASN1ObjectIdentifier("1.3.6.1.4.1.8301.3.1.3.4.2.2");
   ASN1ObjectIdentifier dataSubtypeThreeOid = new ASN1ObjectIdentifier("1.3.6.1.4.1.8301.3.1.3.4.2.3");
   /**
    * From here on, values come from KeyInfoOidSource under different field names. To trace an OID,
    * follow the right-hand name into that class.
    */
   ASN1ObjectIdentifier cardIdAssignedOid = KeyInfoOidSource.bleConnected;
   ASN1ObjectIdentifier keyTypeOid = KeyInfoOidSource.activity;
   ASN1ObjectIdentifier serviceOid = KeyInfoOidSource.observeViewModel;
   ASN1ObjectIdentifier vehicleOid = KeyInfoOidSource.onCustomTabEvent;
   ASN1ObjectIdentifier subjectOid = KeyInfoOidSource.subjectOid;
   ASN1ObjectIdentifier keyInfoStateInfoOid = KeyInfoOidSource.onReinitializeSdkEvent;
   ASN1ObjectIdentifier keyInfoSpecOid = KeyInfoOidSource.keyInfoSpecOid;
   ASN1ObjectIdentifier keyInfoLinkOid = KeyInfoOidSource.onStartUpChanged;
   ASN1ObjectIdentifier keyInfoRefOid = KeyInfoOidSource.onTitleChanged;
   ASN1ObjectIdentifier keyInfoTagOid = KeyInfoOidSource.onBackButtonVisibleChanged;
   ASN1ObjectIdentifier keyInfoMarkOid = KeyInfoOidSource.onFirebaseEventPair;
   ASN1ObjectIdentifier keyInfoNoteOid = KeyInfoOidSource.setDkLibInterface;
   ASN1ObjectIdentifier keyInfoFlagOid = KeyInfoOidSource.smoothNavigationAnimation;
   ASN1ObjectIdentifier keyInfoCodeOid = KeyInfoOidSource.verifyEnvironment;
   ASN1ObjectIdentifier keyInfoIndexOid = KeyInfoOidSource.keyInfoIndexOid;
   ASN1ObjectIdentifier keyInfoNameOid = KeyInfoOidSource.BitmapObservables;
   ASN1ObjectIdentifier keyInfoValueOid = KeyInfoOidSource.getRepository;
   ASN1ObjectIdentifier keyInfoLabelOid = KeyInfoOidSource.invokeGetKeyInfo;
   ASN1ObjectIdentifier keyInfoEndOid = KeyInfoOidSource.keyInfoEndOid;
   ASN1ObjectIdentifier keyInfoClassOid = KeyInfoOidSource.invokeRegisterStorageKeyInfo;
   ASN1ObjectIdentifier keyInfoKindOid = KeyInfoOidSource.invokeSaveRegisterVehicleResult;
   ASN1ObjectIdentifier keyInfoModeOid = KeyInfoOidSource.invokeShowErrorDialog;
   ASN1ObjectIdentifier keyInfoOptionOid = KeyInfoOidSource.invokeShowRegisterVehicleErrorDialog;
   /**
    * These aliases must stay below the fields they copy, because interface fields initialise in
    * textual order. Equality and identity with the keyInfo counterparts both hold.
    */
   ASN1ObjectIdentifier sharedSpecOid = keyInfoSpecOid;
   ASN1ObjectIdentifier sharedLinkOid = keyInfoLinkOid;
   ASN1ObjectIdentifier sharedRefOid = keyInfoRefOid;
   ASN1ObjectIdentifier sharedTagOid = keyInfoTagOid;
   ASN1ObjectIdentifier sharedNameOid = keyInfoNameOid;
   ASN1ObjectIdentifier sharedValueOid = keyInfoValueOid;
   ASN1ObjectIdentifier sharedModeOid = keyInfoModeOid;
   ASN1ObjectIdentifier sharedOptionOid = keyInfoOptionOid;
   /**
    * These three fields again reference KeyInfoOidSource directly, so changes there carry over
    * here.
    */
   ASN1ObjectIdentifier keyInfoRootOid = KeyInfoOidSource.getKeyInfoIdLiveData;
   ASN1ObjectIdentifier keyInfoPolicyOid = KeyInfoOidSource.keyInfoPolicyOid;
   ASN1ObjectIdentifier keyInfoProfileOid = KeyInfoOidSource.keyInfoProfileOid;
}
