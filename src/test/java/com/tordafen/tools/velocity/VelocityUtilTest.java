/*
 * Renders a Velocity template from a temporary folder into a file through VelocityUtil.createFile,
 * then checks the exact UTF-8 text and the false result for a template that does not exist.
 */
package com.tordafen.tools.velocity;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A Velocity template rendered to a file. */
public class VelocityUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void rendersTemplateToFile() throws Exception {
        File templates = folder.newFolder("templates");
        // The template holds Chinese text, so the comparison checks that the encoding holds from
        // the template to the output.
        Files.write(new File(templates, "hello.vm").toPath(), "你好 $name:#foreach($i in $items) $i#end".getBytes("UTF-8"));
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("name", "Tom");
        values.put("items", Arrays.asList(1, 2));
        File result = new File(folder.getRoot(), "hello.txt");
        assertTrue(VelocityUtil.createFile(templates.getPath(), "hello.vm", result.getPath(), values));
        // Each loop pass writes a space and then the item, which gives " 1 2".
        assertEquals("你好 Tom: 1 2", new String(Files.readAllBytes(result.toPath()), "UTF-8"));

        // A template that does not exist is expected to give false rather than an exception.
        assertFalse(VelocityUtil.createFile(templates.getPath(), "missing.vm", result.getPath() + "2", values));
    }
}
