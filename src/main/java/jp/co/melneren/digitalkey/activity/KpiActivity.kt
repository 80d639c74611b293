/*
 * Serves as a pass-through entry point that launches MainActivity with only the incoming data URI,
 * so the action and extras of the received intent are not carried over.
 */
package jp.co.melneren.digitalkey.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import logger.Logger

/**
 * Forwards the received intent data to MainActivity in a fresh task and finishes.
 */
class KpiActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val spawnMainActivityIntent = Intent(this, MainActivity::class.java)
        Logger.i("KpiActivity intent.data : ${intent.data} ---------------------------" )
        spawnMainActivityIntent.data = intent.data
        // Pairing CLEAR_TASK with NEW_TASK makes MainActivity the root of a fresh task, and a null
        // data URI is forwarded as null.
        spawnMainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(spawnMainActivityIntent)
        finish()
    }
}
