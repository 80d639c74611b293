package network

import okhttp3.OkHttpClient

/**
 * APIクライアントへ共通のOkHttpClientを渡す。
 * 各クライアントはnewBuilderで自分のインターセプタを足した派生クライアントを作る。
 */
interface HttpClientProvider {
    fun provideClient(): OkHttpClient
}
