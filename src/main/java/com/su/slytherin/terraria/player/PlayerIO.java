package com.su.slytherin.terraria.player;

import com.su.slytherin.terraria.Razdor;
import com.su.slytherin.terraria.TerrReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Static entry points that turn .plr files into Players and back, with or without encryption.
 */
public final class PlayerIO {

    /**
     * Known Versions that Razdor supports saving and loading.
     */
    static final Set<Integer> KNOWN_VERSIONS;
    static {
        // Must include Player.CURRENT_VERSION (39). The set is wrapped unmodifiable so no caller
        // can widen support.
        final Integer[] known = new Integer[] { 2, 3, 6, 9, 10, 11, 12, 15, 17, 20, 22, 36, 37, 39 };
        final Set<Integer> s = new HashSet<Integer>(Arrays.asList(known));
        KNOWN_VERSIONS = Collections.unmodifiableSet(s);
    }

    /** Not meant to be constructed. */
    private PlayerIO() {
        // Throws even when reached through reflection.
        throw new AssertionError("WHAT? STOP THAT!");
    }

    /**
     * Loads a {@link Player} from 'input'.
     *
     * @param input The playername.plr {@link File} to read
     *
     * @return Loaded Player
     *
     * @throws IOException
     * @throws ParseException
     */
    public static Player loadPlayer(final File input) throws IOException, ParseException {
        final TerrReader reader = decryptFromFile(input);

        return parsePlayer(reader);
    }

    /**
     * Reads and decrypts data from 'input'.
     *
     * @param input The encrypted file to read
     *
     * @return A TerrReader
     *
     * @throws FileNotFoundException
     * @throws IOException
     */
    private static TerrReader decryptFromFile(final File input) throws FileNotFoundException, IOException {
        final InputStream cis = PlayerCrypt.getCipherInput(input);
        // Sized from the encrypted file. The plaintext always fits because PKCS7 padding adds 1 to
        // 16 bytes: 1000 plaintext bytes are stored as 1008.
        final ByteBuffer buffer = ByteBuffer.allocate((int) input.length());

        final int bufSize = 8192;
        final byte[] byteArray = new byte[bufSize];

        int count;
        try {
            while ((count = cis.read(byteArray)) != -1) {
                buffer.put(byteArray, 0, count);
            }
        } finally {
            // Closed in finally so the file handle is released even when decryption throws.
            Razdor.close(cis);
        }

        // rewind resets the position to 0 but keeps the limit at the capacity, the encrypted file
        // length.
        buffer.rewind();

        return new TerrReader(buffer);
    }

    /**
     * Parses .plr data from the reader.
     *
     * @param reader Where to read from
     *
     * @return Parsed player
     *
     * @throws ParseException if there is a parsing error.
     */
    public static Player parsePlayer(final TerrReader reader) throws ParseException {
        try {
            final PlayerReader playerReader = new PlayerReader(reader);
            return playerReader.readPlayer();
        } catch (final Exception e) {
            throw new ParseException("Failed to parse Player!", e);
        }
    }

    /**
     * Encodes the Player in .plr format
     *
     * @param player Player to write
     *
     * @return The encoded player data
     */
    public static byte[] encodePlayer(final Player player) {
        final PlayerWriter writer = new PlayerWriter(player);

        return writer.writePlayer();
    }

    /**
     * Encrypts the given data and writes it to the output File.
     *
     * @param output File to write to
     * @param data .plr data to encrypt
     *
     * @throws FileNotFoundException
     * @throws IOException
     *
     * @see PlayerCrypt#getCipherOutput(File)
     */
    private static void encryptToFile(final File output, final byte[] data) throws FileNotFoundException, IOException {
        final OutputStream cos = PlayerCrypt.getCipherOutput(output);

        try {
            cos.write(data, 0, data.length);
        } finally {
            // Closing is what writes the final padded block. Doing it in finally keeps the handle
            // from leaking on a failed write.
            Razdor.close(cos);
        }
    }

    /**
     * Write player to the .plr file encrypted.
     *
     * @param player player to write
     * @param output File to write player to
     *
     * @throws IOException
     */
    public static void writePlayer(final File output, final Player player) throws IOException {
        final byte[] encodedPlayer = encodePlayer(player);

        encryptToFile(output, encodedPlayer);
    }

    /**
     * Write player to the .plr file, unencrypted.
     *
     * @param output File to write player to
     * @param player player to write
     *
     * @throws IOException
     */
    public static void writePlayerDecrypted(final File output, final Player player) throws IOException {
        final byte[] playbytes = encodePlayer(player);

        writeToFile(output, playbytes);
    }

    /**
     * Un-encrypted version of {@link #encryptToFile(File, byte[])} that writes
     * the given data straight to the output File.
     *
     * @param output File to write to
     * @param data player data
     *
     * @throws FileNotFoundException
     * @throws IOException
     */
    private static void writeToFile(final File output, final byte[] data) throws FileNotFoundException, IOException {
        // Same as encryptToFile without the cipher. An existing file is truncated.
        final OutputStream cos = new FileOutputStream(output);

        try {
            cos.write(data, 0, data.length);
        } finally {
            Razdor.close(cos);
        }
    }

}
