package jp.co.brivovik.dklib;

/**
 * DKライブラリ共通定数
 */
class Constants {

    /**
     * 車両応答の要因コード
     */
    static class DK_FACTOR {
        /** 要因なし（結果が正常の時の要因2バイト） */
        static final byte[] FACTOR_UNUSED = {0x00, 0x00};
    }

    /**
     * ユーザ通知の既定値
     */
    static class DK_LIB_USERNOTIFICATION {
        /** ユーザ通知用表示アイコンリソースID（既定値） */
        static final int DISPLAY_ICON = android.R.drawable.ic_dialog_info;
        /** ビーコン受信サービス通知の表示アイコンリソースID */
        static final int SERVICE_DISPLAY_ICON = android.R.drawable.ic_dialog_info;
    }
}
