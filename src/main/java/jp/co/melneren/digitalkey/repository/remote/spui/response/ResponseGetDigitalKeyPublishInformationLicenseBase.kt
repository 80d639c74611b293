package jp.co.melneren.digitalkey.repository.remote.spui.response

/**
 * licenseBase part of a publish information key entry. No member of it is read by the app, so
 * every JSON name is skipped.
 */
class ResponseGetDigitalKeyPublishInformationLicenseBase
