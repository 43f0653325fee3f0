/*
 * Stores any object as an encrypted JSON file in the app's private storage, using the key as the
 * file name. save turns the object into JSON with Gson, passes it through VagasSecurity.encrypt
 * and writes it. retrieve reverses this: it reads the file, decrypts it and parses it into the
 * requested class. A missing file or an I/O failure is logged to Crashlytics and reported as false
 * or null instead of being thrown, so callers can treat null as "nothing stored".
 */
package br.com.lanlelin.jaya.vagas.datasource.manager

import android.content.Context

import br.com.lanlelin.jaya.network.security.VagasSecurity

import com.crashlytics.android.Crashlytics
import com.google.gson.Gson

import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader

class Persistence(private val context: Context) {

    fun save(key: String, data: Any?): Boolean {
        val gson = Gson()

        val json = gson.toJson(data)

        try {
            // MODE_PRIVATE replaces any earlier content under the same key, so each save
            // overwrites the previous one.
            val fileOutput = context.openFileOutput(key, Context.MODE_PRIVATE)
            fileOutput.use {
                fileOutput.write(VagasSecurity.encrypt(json).toByteArray())
                fileOutput.flush()
                // flush only empties the stream's buffer; sync also asks the OS to push the bytes
                // to the device, so the data survives a crash that follows right after.
                fileOutput.fd.sync()
                // The return sits inside use, so the stream is closed before true reaches the
                // caller.
                return true
            }
        } catch (fileNotFoundException: FileNotFoundException) {
            Crashlytics.log("Falhou ao tentar salvar dados da memória interna" + fileNotFoundException.message)
        } catch (ioException: IOException) {
            Crashlytics.log("Falhou ao tentar salvar dados da memória interna" + ioException.message)
        }

        return false
    }

    /**
     * Only an exception makes this return false; the Boolean returned by deleteFile is ignored, so
     * a key with no file still gives true.
     */
    fun delete(key: String): Boolean {
        return try {
            context.deleteFile(key)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun <T> retrieve(key: String, clazz: Class<T>): T? {
        val gson = Gson()
        try {
            // When no file has this key, FileNotFoundException is thrown and caught below, so the
            // method returns null.
            val fileInput = context.openFileInput(key)
            val inputReader = InputStreamReader(fileInput)
            val bufferedReader = BufferedReader(inputReader)

            bufferedReader.use {
                val sb = StringBuilder()
                var receiveString: String? = bufferedReader.readLine()
                // readLine drops line endings, so a stored text of two lines "ab" and "cd" is
                // joined as "abcd" before it is decrypted.
                while (receiveString != null) {
                    sb.append(receiveString)
                    receiveString = bufferedReader.readLine()
                }

                return gson.fromJson(VagasSecurity.decrypt(sb.toString()).toString(), clazz)
            }
        } catch (fileNotFoundException: FileNotFoundException) {
            Crashlytics.log("Falhou ao tentar obter dados da memória interna" + fileNotFoundException.message)
        } catch (ioException: IOException) {
            Crashlytics.log("Falhou ao tentar obter dados da memória interna" + ioException.message)
        }

        return null
    }
}
