// Stand-in: part of the local stand-in for the app's server (see StandInServer). Generates the small
// files the catalog lists (firmware packages, the app package) in the forms the program reads them.
package com.quarovik.oblebex.stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Every payload starts with the text line "OBLEBEX-STANDIN <device> <type> <version>\n", so a
 * stand-in device can tell what it was sent, followed by bytes derived from the file name.
 * Formats: "dfu-zip" (a Nordic DFU package: manifest.json, application.bin, application.dat, as
 * DfuServiceInitiator.setZip reads it), "hex-text" (a first line, lines of space-separated hex bytes of
 * a motor image, see motorImage, a last line, as DspUpgradeHelper reads it), "bin" (raw bytes) and "apk" (a zip).
 */
final class FirmwareFiles {
    private FirmwareFiles() { }

    /** key is "device:file" or "app/<client>"; pack is the catalog entry (type, version, format, size). */
    static void generate(Path file, String key, Map<String, Object> pack) throws IOException {
        String device = key.contains(":") ? key.substring(0, key.indexOf(':')) : key;
        String type = String.valueOf(pack.getOrDefault("type", "app"));
        String version = String.valueOf(pack.get("version") != null ? pack.get("version") : pack.get("latest"));
        int size = ((Number) pack.getOrDefault("size", 1024)).intValue();
        byte[] payload = payload("OBLEBEX-STANDIN " + device + " " + type + " " + version + "\n", file.getFileName().toString(), size);
        String format = String.valueOf(pack.getOrDefault("format", "bin"));
        byte[] bytes;
        switch (format) {
            case "dfu-zip":
                bytes = zip(Map.of(
                        "manifest.json", "{\"manifest\":{\"application\":{\"bin_file\":\"application.bin\",\"dat_file\":\"application.dat\"}}}"
                                .getBytes(StandardCharsets.UTF_8),
                        "application.bin", payload,
                        "application.dat", ("INIT " + device + " " + version + " " + size).getBytes(StandardCharsets.US_ASCII)));
                break;
            case "hex-text": {
                byte[] image = motorImage(payload);
                StringBuilder b = new StringBuilder("# OBLEBEX-STANDIN " + device + " " + type + " " + version + "\n");
                for (int i = 0; i < image.length; i++) {
                    b.append(String.format("%02X", image[i] & 0xff)).append(i % 16 == 15 || i == image.length - 1 ? "\n" : " ");
                }
                bytes = b.append("# END\n").toString().getBytes(StandardCharsets.US_ASCII);
                break;
            }
            case "apk":
                bytes = zip(Map.of("STAND-IN.txt", ("Stand-in app package " + version + "\n").getBytes(StandardCharsets.UTF_8),
                        "assets/payload.bin", payload));
                break;
            case "bin":
                bytes = payload;
                break;
            default:
                throw new IllegalArgumentException("unknown file format " + format + " for " + file);
        }
        Files.createDirectories(file.getParent());
        Files.write(file, bytes);
    }

    /**
     * The motor image as DspUpgradeHelper sends it, from the payload's bytes: a 22-byte head, then
     * blocks (the word count, low byte first, 4 address bytes, the words), then the end mark 00 00.
     * A block may be longer than the 2048 bytes the app sends between two sums (its count is 16-bit).
     */
    private static byte[] motorImage(byte[] payload) {
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        image.write(payload, 0, 22);
        int at = 22, address = 0;
        while (payload.length - at - 2 >= 6 + 2) {
            int words = Math.min((payload.length - at - 2 - 6) / 2, 0xFFFF);
            image.write(words);
            image.write(words >> 8);
            for (int i = 0; i < 4; i++) image.write(address >> (8 * i));
            image.write(payload, at + 6, words * 2);
            at += 6 + words * 2;
            address += words;
        }
        image.write(0);
        image.write(0);
        return image.toByteArray();
    }

    private static byte[] payload(String header, String seed, int size) {
        byte[] h = header.getBytes(StandardCharsets.US_ASCII);
        byte[] out = new byte[Math.max(size, h.length)];
        new Random(seed.hashCode()).nextBytes(out);
        System.arraycopy(h, 0, out, 0, h.length);
        return out;
    }

    private static byte[] zip(Map<String, byte[]> entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : entries.keySet().stream().sorted().toList()) {
                ZipEntry e = new ZipEntry(name);
                e.setTime(0L); // the same bytes on every run
                zip.putNextEntry(e);
                zip.write(entries.get(name));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
