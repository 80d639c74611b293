package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter

/**
 * 子要素がすべてテキストのみ (@PropertyElement) の要素を読み書きするTikXmlアダプターの共通部分。
 * 子要素を「タグ名→テキスト」で集め、[create] でクラスを作る。未知のタグは読み飛ばす。
 */
abstract class PropertyElementTypeAdapter<T>(
    private val tagNames: List<String>,
    private val create: (Map<String, String?>) -> T,
    private val values: (T) -> List<String?>,
) : TypeAdapter<T> {

    override fun fromXml(reader: XmlReader, config: TikXmlConfig): T {
        val map = HashMap<String, String?>()
        while (reader.hasAttribute()) {
            reader.nextAttributeName()
            reader.skipAttributeValue()
        }
        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                val tagName = reader.nextElementName()
                if (tagName in tagNames) {
                    while (reader.hasAttribute()) {
                        reader.nextAttributeName()
                        reader.skipAttributeValue()
                    }
                    map[tagName] = if (reader.hasTextContent()) reader.nextTextContent() else null
                    reader.endElement()
                } else {
                    reader.skipRemainingElement()
                }
            } else if (reader.hasTextContent()) {
                reader.skipTextContent()
            } else {
                break
            }
        }
        return create(map)
    }

    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: T?, overridingXmlElementTagName: String?) {
        if (value == null) return
        writer.beginElement(overridingXmlElementTagName ?: tagNames.firstOrNull() ?: return)
        tagNames.zip(values(value)).forEach { (tag, text) ->
            if (text != null) writer.beginElement(tag).textContent(text).endElement()
        }
        writer.endElement()
    }
}
