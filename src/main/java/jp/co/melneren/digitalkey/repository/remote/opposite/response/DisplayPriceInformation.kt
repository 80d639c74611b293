package jp.co.melneren.digitalkey.repository.remote.opposite.response

/**
 * 料金（表示用）. OptionServiceInformation keeps it private and the app reads none of its
 * members, so every JSON name in it is skipped.
 */
class DisplayPriceInformation
