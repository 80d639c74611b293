package jp.co.melneren.digitalkey.repository.remote.opposite.response

import com.tickaroo.tikxml.annotation.Xml

/**
 * 表示用料金情報 (JSONとSPUIのXMLで同じ形。アプリは中身を参照しない)
 */
@Xml
class DisplayPriceInformation
