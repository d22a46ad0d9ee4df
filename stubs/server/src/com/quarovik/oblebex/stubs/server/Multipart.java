// Stand-in: part of the local stand-in for the app's server (see StandInServer). Reads the
// multipart/form-data body of the feedback upload (UserApi.sendFeedback).
package com.quarovik.oblebex.stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Multipart {
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private Multipart() { }

    /** Text parts go to fields (UTF-8), parts with a filename go to files (by file name). */
    static void parse(String contentType, byte[] body, Map<String, String> fields, Map<String, byte[]> files) {
        Matcher b = contentType == null ? null : BOUNDARY.matcher(contentType);
        if (b == null || !contentType.startsWith("multipart/form-data") || !b.find()) {
            throw new IllegalArgumentException("multipart/form-data with a boundary is expected");
        }
        byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.US_ASCII);
        int at = indexOf(body, delimiter, 0);
        if (at < 0) throw new IllegalArgumentException("no multipart boundary in the body");
        while (true) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') return; // closing delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) throw new IllegalArgumentException("unterminated multipart body");
            int headersStart = start + 2; // after CRLF
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.US_ASCII), headersStart);
            if (headersEnd < 0 || headersEnd > next) throw new IllegalArgumentException("bad part headers");
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2); // minus CRLF before delimiter
            String disposition = headers.lines().filter(l -> l.toLowerCase().startsWith("content-disposition:"))
                    .findFirst().orElseThrow(() -> new IllegalArgumentException("part without Content-Disposition"));
            Matcher name = NAME.matcher(disposition);
            Matcher file = FILENAME.matcher(disposition);
            if (file.find()) files.put(file.group(1), content);
            else if (name.find()) fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            at = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
