package network

import com.squareup.moshi.Moshi

/**
 * APIクライアントのJSON変換に使うMoshiを渡す。
 */
interface ParserProvider {
    fun provideParser(): Moshi
}
