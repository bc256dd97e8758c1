/*
 * Turns a URL template with $RepresentationID$, $Number$, $Bandwidth$ and $Time$ placeholders into
 * reusable parts, then fills them with values. compile splits the template once into literal runs
 * and typed placeholders. format then writes each literal followed by its value, and ends with the
 * trailing literal. For example, seg-$Number%05d$.m4s compiles to the literals seg- and .m4s plus
 * one int placeholder with format %05d, and segment number 7 gives seg-00007.m4s.
 */
package unnamed;

import java.util.Locale;

public final class SegmentUrlTemplate {
    // Kinds of value a placeholder is replaced with.
    private static final int ARG_VALUE_TYPE_STRING = 1;
    private static final int ARG_VALUE_TYPE_INT = 2;
    private static final int ARG_VALUE_TYPE_BANDWIDTH = 3;
    private static final int ARG_VALUE_TYPE_LONG = 4;

    /**
     * There is always one more literal than placeholders in use: literals[i] comes before
     * placeholder i, and literals[argCount] ends the string.
     */
    private final String[] literals;
    private final int[] valueTypes;
    private final String[] formats;
    /**
     * Number of placeholders found, which bounds the loop in format.
     */
    private final int argCount;

    private SegmentUrlTemplate(
            String[] literals, int[] valueTypes, String[] formats, int argCount) {
        this.literals = literals;
        this.valueTypes = valueTypes;
        this.formats = formats;
        this.argCount = argCount;
    }

    /**
     * Compiles a representation id template.
     *
     * @param template The representation id template.
     * @return The compiled template.
     */
    public static SegmentUrlTemplate compile(String template) {
        // Room for four placeholders and the five literal runs around them.
        String[] literals = new String[5];
        int[] valueTypes = new int[4];
        String[] formats = new String[4];
        int argCount = parseTemplate(template, literals, valueTypes, formats);
        return new SegmentUrlTemplate(literals, valueTypes, formats, argCount);
    }

    private static int parseTemplate(String template, String[] literals, int[] valueTypes,
                                     String[] formats) {
        // Literal runs start empty so that text can be appended with +=.
        literals[0] = "";
        int templateIndex = 0;
        int whichArg = 0;
        while (templateIndex < template.length()) {
            int dollarIndex = template.indexOf("$", templateIndex);
            if (dollarIndex == -1) {
                // There is no further $, so the rest of the template is plain text.
                literals[whichArg] += template.substring(templateIndex);
                templateIndex = template.length();
            } else if (dollarIndex != templateIndex) {
                literals[whichArg] += template.substring(templateIndex, dollarIndex);
                templateIndex = dollarIndex;
            } else if (template.startsWith("$$", templateIndex)) {
                literals[whichArg] += "$";
                templateIndex += 2;
            } else {
                // The placeholder name runs up to the next $, so $Number%05d$ yields the param
                // Number%05d.
                int secondIndex = template.indexOf("$", templateIndex + 1);
                String param = template.substring(templateIndex + 1, secondIndex);
                if (param.equals("RepresentationID")) {
                    valueTypes[whichArg] = ARG_VALUE_TYPE_STRING;
                } else {
                    String format;
                    // A %0 suffix is split off as the width format so that only the name is
                    // matched: %05d becomes the format and Number the name.
                    int formatPartStart = param.indexOf("%0");
                    if (formatPartStart != -1) {
                        format = param.substring(formatPartStart);
                        if (!format.endsWith("")
                                && !format.endsWith("")
                                && !format.endsWith("")) {
                            format += "";
                        }
                        param = param.substring(0, formatPartStart);
                    } else {
                        format = "";
                    }

                    switch (param) {
                        case "Number":
                            valueTypes[whichArg] = ARG_VALUE_TYPE_INT;
                            break;
                        case "Bandwidth":
                            valueTypes[whichArg] = ARG_VALUE_TYPE_BANDWIDTH;
                            break;
                        case "Time":
                            valueTypes[whichArg] = ARG_VALUE_TYPE_LONG;
                            break;
                        default:
                            // Any name other than the four known ones rejects the whole template.
                            throw new IllegalArgumentException("Invalid template: " + template);
                    }
                    formats[whichArg] = format;
                }

                // Each placeholder opens a new empty literal run after it, and parsing resumes
                // past the closing $.
                whichArg++;
                literals[whichArg] = "";
                templateIndex = secondIndex + 1;
            }
        }
        return whichArg;
    }

    /**
     * Constructs the representation id using the compiled template.
     *
     * @param representationId The id of the representation.
     * @param segmentNumber The number of the corresponding segment.
     * @param bandwidth The bitrate of the representation.
     * @param time The start time of the corresponding segment.
     * @return The constructed representation id.
     */
    public String format(String representationId, long segmentNumber, int bandwidth, long time) {
        StringBuilder representationIdBuilder = new StringBuilder();
        // Each step appends the literal before placeholder i and then the value chosen by its
        // type. Number, bandwidth and time use their format with Locale.US, so the digits do not
        // depend on the device locale.
        for (int i = 0; i < argCount; i++) {
            representationIdBuilder.append(literals[i]);
            if (valueTypes[i] == ARG_VALUE_TYPE_STRING) {
                representationIdBuilder.append(representationId);
            } else if (valueTypes[i] == ARG_VALUE_TYPE_INT) {
                representationIdBuilder.append(String.format(Locale.US, formats[i], segmentNumber));
            } else if (valueTypes[i] == ARG_VALUE_TYPE_BANDWIDTH) {
                representationIdBuilder.append(String.format(Locale.US, formats[i], bandwidth));
            } else if (valueTypes[i] == ARG_VALUE_TYPE_LONG) {
                representationIdBuilder.append(String.format(Locale.US, formats[i], time));
            }
        }
        // The trailing literal is always appended, so a template with no $ comes back unchanged.
        representationIdBuilder.append(literals[argCount]);
        return representationIdBuilder.toString();
    }
}
