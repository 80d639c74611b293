package jp.co.melneren.digitalkey.util.error

import app.dialog.MessageDialog

/**
 * OneID認証エラー(再ログインが必要)
 * @property data ログイン要求ダイアログの表示内容
 */
class OneIdException(val data: MessageDialog.DialogData) : Exception(data.message)
