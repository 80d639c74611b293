package jp.co.melneren.digitalkey.repository.remote.spui.response

/**
 * keyInfos entry of the vehicle and device info in the publish information. No member of it is
 * read by the app, so every JSON name is skipped.
 */
class ResponseGetDigitalKeyPublishInformationKeyInfos
