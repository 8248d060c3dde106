/*
 * Pins the outputs of the StringTools helpers. It covers quoting for SQL, name conversion,
 * generated accessor code, empty checks, random values and padding.
 */
package com.tordafen.tools.other;

import static org.junit.Assert.*;

import org.junit.Test;

/** The string helpers. */
public class StringToolsTest {

    @Test
    public void formatsNamesAndCode() {
        // Each comma-separated item is quoted on its own.
        assertEquals("'a','b'", StringTools.FormatForDB("a,b"));
        assertEquals("studentId", StringTools.changePropertyToJavaFormat("STUDENT_ID"));
        // A trailing underscore is expected to stay, because no letter follows it.
        assertEquals("a_", StringTools.changePropertyToJavaFormat("a_"));
        assertEquals("Abc", StringTools.toUpperFirstCase("abc"));
        assertEquals("aBC", StringTools.toLowFirstCase("ABC"));
        // The expected text is matched exactly, including every space and newline, so any change
        // to the generated layout breaks this assertion.
        assertEquals("    public int  getStudentId()\n     {\n         return studentId;\n     }\n"
                + "    public void  setStudentId(int studentId)\n     {\n        this.studentId=studentId;\n     }\n\n\n\n",
                StringTools.createGetSetMethod("studentId", "int").toString());
    }

    @Test
    public void tellsEmptyStrings() {
        // A blank string counts as empty, just as null does.
        assertTrue(StringTools.isAllEmpty(null, " "));
        assertFalse(StringTools.isAllEmpty("a", null));
        assertTrue(StringTools.isOneEmpty("a", null));
        assertTrue(StringTools.isOneEmpty("a", " "));
        assertFalse(StringTools.isOneEmpty("a", "b"));
    }

    @Test
    public void makesRandomAndPaddedValues() {
        assertTrue(StringTools.createRandomStr(6).matches("[0-9]{6}"));
        // The values are random, so the range is checked over 20 draws.
        for (int i = 0; i < 20; i++) {
            int n = StringTools.createRandomNumber(3);
            assertTrue(String.valueOf(n), n >= 0 && n <= 999);
        }
        assertEquals("007", StringTools.makeUpStr("7", "0", 3));
        // A value that is already longer than the width is returned uncut; a null value gives
        // null.
        assertEquals("1234", StringTools.makeUpStr("1234", "0", 3));
        assertNull(StringTools.makeUpStr(null, "0", 3));
    }
}
