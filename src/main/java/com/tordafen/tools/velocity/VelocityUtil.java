/*
 * Renders a Velocity template found under a directory into a new UTF-8 file, passing a map's
 * entries to the template as variables. It returns true only when loading, rendering and writing
 * all complete; any exception is printed and gives false.
 */
package com.tordafen.tools.velocity;

import java.io.PrintWriter;
import java.util.Map;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

public class VelocityUtil {

    public static boolean createFile(String localPath, String templateFileName, String newFilePath, Map<String,Object> map) {
        boolean flag = false;
        try {
            VelocityEngine v = new VelocityEngine();

            // The template name is resolved relative to this directory.
            v.setProperty("file.resource.loader.path", localPath);
            Template t = v.getTemplate(templateFileName, "UTF-8");

            VelocityContext context = new VelocityContext();

            if (map != null) {
                for (Object key : map.keySet().toArray()) {
                    String keyStr = key.toString();
                    context.put(keyStr, map.get(keyStr));

                }
            }

            // Creates the output file, or truncates an existing one.
            PrintWriter pw = new PrintWriter(newFilePath, "UTF-8");
            try {
                t.merge(context, pw);
                pw.flush();
            } finally {
                // The file is closed even when rendering throws, and that exception still reaches
                // the catch below.
                pw.close();
            }
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

}
