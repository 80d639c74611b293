package jp.co.melneren.digitalkey.repository.remote.oneidlicense.response

/**
 * relation_info of a licence owner. The app reads none of its members, so every JSON name in it
 * is skipped.
 */
class RelationInfoResponse
