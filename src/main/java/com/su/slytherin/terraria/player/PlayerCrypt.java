package com.su.slytherin.terraria.player;

import com.su.slytherin.terraria.Razdor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Deals with Player encryption.
 *
 * @see #getCipherInput(File)
 * @see #getCipherOutput(File)
 * @see #decryptFromFileToFile(File, File)
 */
public final class PlayerCrypt {

    /** Encryption key */
    private static final byte[] ENCRYPTION_KEY;
    static { //init final
        // The key bytes are the UTF-16LE encoding of the string
        ENCRYPTION_KEY = "h3y_gUyZ".getBytes(Charset.forName("UTF-16LE"));

        // BC must be registered before getCipher asks for provider "BC". Doing it in the static
        // initializer guarantees that before any method here runs. addProvider returns -1 and adds
        // nothing if BC is already installed.
        Security.addProvider(new BouncyCastleProvider());
    }

    /**
     * Not meant to be constructed.
     */
    private PlayerCrypt() {
    }

    /**
     * Returns the encryption key used by playerio.
     *
     * @return The key
     */
    public static byte[] getEncryptionKey() {
        // A copy, so callers cannot alter the shared array every cipher is built from.
        return Arrays.copyOf(ENCRYPTION_KEY, ENCRYPTION_KEY.length);
    }

    /**
     * Returns a {@link InputStream} that decrypts the opened File with AES
     * as it is read.
     *
     * @param input File to read and decrypt from
     *
     * @return A {@link InputStream}
     *
     * @throws FileNotFoundException if the file requested does not exist or is a directory
     */
    public static InputStream getCipherInput(final File input) throws FileNotFoundException {
        // Each call builds a new Cipher because a Cipher carries state between blocks. The caller
        // owns the returned stream; closing it also closes the buffered and file streams beneath
        // it.
        final FileInputStream      fis = new FileInputStream(Razdor.requireReal(input)); // Input file
        final BufferedInputStream  bis = new BufferedInputStream(fis);                         // Optimization
        final CipherInputStream    cis = new CipherInputStream(bis, getCipher(Cipher.DECRYPT_MODE)); // Decryption
        return cis;
    }

    /**
     * Returns a {@link OutputStream} that encrypts data written to it with AES
     * as it is written.
     *
     * @param output File to write and encrypt to
     *
     * @return A {@link OutputStream}
     *
     * @throws FileNotFoundException if the file exists but is a directory rather than a regular file,
     *                               does not exist but cannot be created, or cannot be opened for any other reason
     */
    public static OutputStream getCipherOutput(final File output) throws FileNotFoundException {
        // FileOutputStream truncates an existing file. CipherOutputStream writes the final padded
        // block only on close(), so an unclosed stream leaves a short file.
        final FileOutputStream      fos = new FileOutputStream(Razdor.requireReal(output));        // Output file
        final BufferedOutputStream  bos = new BufferedOutputStream(fos);                           // Optimization
        final CipherOutputStream    cos = new CipherOutputStream(bos, getCipher(Cipher.ENCRYPT_MODE)); // Encryption
        return cos;
    }

    /**
     * Decrypt from input file and save the decrypted data to the output file.
     *
     * @param input File to read and decrypt from
     * @param output File to write decrypted data to
     *
     * @see #getCipherInput(File)
     *
     * @throws FileNotFoundException if the file requested does not exist or is a directory
     * @throws IOException for any error reading or writing
     */
    public static void decryptFromFileToFile(final File input, final File output) throws FileNotFoundException, IOException {
        final InputStream is = getCipherInput(input);  // Input
        OutputStream os = null; // Output, opened inside the try so a failed open still closes 'is'

        final int bufsize = 4096;
        final byte[] buf = new byte[bufsize];

        int count; // How much data was read

        try {
            // The output is plain, not encrypted.
            os = new FileOutputStream(output);
            // read returns -1 only at end of stream and may fill less than the buffer, so only
            // count bytes are written.
            while ((count = is.read(buf)) != -1) {
                // Read all the data from 'is' to 'buf', and store the count of how much
                // actually was read in 'count'

                os.write(buf, 0, count); // Write all the data read from 'buf' to 'os'
            }
        } finally{
            // Both streams are closed even when the copy throws.
            Razdor.close(is, os);
        }

    }

    /**
     * Gets a {@link Cipher}.
     *
     * @param mode {@link Cipher#ENCRYPT_MODE} or {@link Cipher#DECRYPT_MODE}
     *
     * @return A new cipher in the given mode
     */
    private static Cipher getCipher(final int mode) {
        // BC is registered in the static initializer
        final Cipher cipher;
        try {
            // The key is also passed as the IV. AES needs a 16-byte IV, so the key must stay 16
            // bytes. UTF-16LE uses two bytes per character here, so the key string must stay 8
            // characters. Any other length throws InvalidKeyException or
            // InvalidAlgorithmParameterException.
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding", "BC");

            // The key doubles as the IV
            cipher.init(mode, new SecretKeySpec(ENCRYPTION_KEY, "AES"), new IvParameterSpec(ENCRYPTION_KEY));
        } catch (final NoSuchAlgorithmException e) {
            // Checked setup failures are rethrown unchecked. They come from configuration, not
            // file data, so the stream factories declare only FileNotFoundException.
            e.printStackTrace();
            throw new RuntimeException("Failed to find algo.", e);
        } catch (final NoSuchPaddingException e) {
            e.printStackTrace();
            throw new RuntimeException("Failed to find padding.", e);
        } catch (final InvalidKeyException e) {
            e.printStackTrace();
            throw new RuntimeException("Key is invalid.", e);
        } catch (final InvalidAlgorithmParameterException e) {
            e.printStackTrace();
            throw new RuntimeException("IvParameterSpec is invalid.", e);
        } catch (final NoSuchProviderException e) {
            e.printStackTrace();
            throw new RuntimeException("Where's my castle??", e);
        }

        return cipher;
    }

}
