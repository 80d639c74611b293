package jp.co.melneren.digitalkey.repository.remote.opposite.response

/**
 * グループ情報. Entry of OptionPlanInformation's GroupInformationList; the app reads none of its
 * members, so every JSON name in it is skipped.
 */
class GroupInformationList
