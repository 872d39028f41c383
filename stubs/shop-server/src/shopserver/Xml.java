// Stand-in for the shop's web service (tests and the run command): writes its XML replies.
package shopserver;

/** Builds a reply document inside a prestashop root element. */
final class Xml {
    private final StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<prestashop>");

    Xml open(String tag) {
        out.append('<').append(tag).append('>');
        return this;
    }

    Xml close(String tag) {
        out.append("</").append(tag).append('>');
        return this;
    }

    /** One element holding text. */
    Xml tag(String tag, Object value) {
        open(tag);
        String text = String.valueOf(value);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '<') out.append("&lt;");
            else if (c == '>') out.append("&gt;");
            else if (c == '&') out.append("&amp;");
            else out.append(c);
        }
        return close(tag);
    }

    /** The status ("1" success, "0" failure) and the message the app shows. */
    Xml status(boolean ok, String message) {
        return tag("status", ok ? "1" : "0").tag("message", message);
    }

    /** A reply holding only status and message. */
    static String reply(boolean ok, String message) {
        return new Xml().status(ok, message).toString();
    }

    @Override
    public String toString() {
        return out + "</prestashop>\n";
    }
}
