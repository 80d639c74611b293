package jp.co.melneren.digitalkey.repository.remote.oneidlicense.response

/**
 * recipient_info entry of a licence acquisition result. The app reads none of its members, so
 * every JSON name in it is skipped.
 */
class RecipientInfoResponse
