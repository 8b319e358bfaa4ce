/*
 * Part of the Janus stand-in (stubs/janus-server): the SDP text it answers a publisher with and offers to
 * that publisher's subscribers, one media section per section the publisher sends.
 */
package janusserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

final class Sdp {
  private Sdp() {
  }

  /** The answer to a publisher's offer: Janus receives what the publisher sends. */
  static String answerTo(String offer) {
    List<String> sections = new ArrayList<>();
    for (List<String> section : sections(offer)) {
      String direction = sends(section) ? "recvonly" : "inactive";
      sections.add(media(section, direction, "active", null));
    }
    return write(sections);
  }

  /** The offer to a subscriber of a publisher whose offer this is: what the publisher sends, send-only. */
  static String offerOf(String publisherOffer) {
    List<String> sections = new ArrayList<>();
    for (List<String> section : sections(publisherOffer)) {
      if (sends(section)) {
        sections.add(media(section, "sendonly", "actpass", "a=msid:janus janus" + kind(section)));
      }
    }
    return write(sections);
  }

  private static String write(List<String> sections) {
    StringBuilder mids = new StringBuilder();
    for (int i = 0; i < sections.size(); i++) {
      mids.append(' ').append(i);
    }
    StringBuilder sdp = new StringBuilder("v=0\r\no=- " + ThreadLocalRandom.current().nextLong(1, 1L << 53)
        + " 1 IN IP4 127.0.0.1\r\ns=VideoRoom\r\nt=0 0\r\na=group:BUNDLE" + mids + "\r\na=msid-semantic: WMS janus\r\n");
    String ufrag = Long.toString(ThreadLocalRandom.current().nextLong(1L << 20, 1L << 30), 36);
    String pwd = Long.toString(ThreadLocalRandom.current().nextLong(1L << 40, Long.MAX_VALUE), 36) + ufrag;
    for (int i = 0; i < sections.size(); i++) {
      // Each section's mid becomes its index, whereas a real Janus answer keeps the offer's own
      // mids. No a=fingerprint line is written, unlike a real Janus SDP, which always carries one
      // for DTLS.
      sdp.append(sections.get(i).replace("a=mid:?", "a=mid:" + i))
          .append("a=ice-ufrag:").append(ufrag).append("\r\na=ice-pwd:").append(pwd).append("\r\n");
    }
    return sdp.toString();
  }

  private static String media(List<String> section, String direction, String setup, String msid) {
    StringBuilder media = new StringBuilder(section.get(0)).append("\r\nc=IN IP4 127.0.0.1\r\n")
        .append("a=setup:").append(setup).append("\r\na=mid:?\r\na=").append(direction).append("\r\na=rtcp-mux\r\n");
    for (String line : section) {
      if (line.startsWith("a=rtpmap:") || line.startsWith("a=fmtp:")) {
        media.append(line).append("\r\n");
      }
    }
    if (msid != null) {
      media.append(msid).append("\r\n");
    }
    return media.toString();
  }

  private static String kind(List<String> section) {
    return section.get(0).substring(2, section.get(0).indexOf(' '));
  }

  private static boolean sends(List<String> section) {
    return !section.contains("a=recvonly") && !section.contains("a=inactive");
  }

  private static List<List<String>> sections(String sdp) {
    List<List<String>> sections = new ArrayList<>();
    for (String line : sdp.split("\r?\n")) {
      if (line.startsWith("m=")) {
        sections.add(new ArrayList<>());
      }
      if (!sections.isEmpty()) {
        sections.get(sections.size() - 1).add(line);
      }
    }
    return sections;
  }
}
