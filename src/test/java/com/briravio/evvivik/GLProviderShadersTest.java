/*
 * Collects shader sources by reflection from GLProvider and checks them with the external
 * glslangValidator tool: each source is compiled alone, then each vertex shader is linked with the
 * fragment shaders it is used with. Sources are loaded once per class and written on demand into
 * one temp directory, so a file is created on first use and both tests reuse it. Tool output is
 * collected per shader or pair and reported in one assertion, so a single run lists every failing
 * case instead of stopping at the first.
 */
package com.briravio.evvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Compiles every shader source of GLProvider as GLSL ES 1.00 with glslangValidator (Debian package
 * glslang-tools) and links the vertex/fragment pairs the graphics code builds programs from.
 */
public class GLProviderShadersTest {

    /**
     * Space-separated names, split in programsLink; the ten blend fragment shaders are shared by
     * three vertex shaders.
     */
    private static final String BLENDS = "normalBlendFs addBlendFs darkenBlendFs differenceBlendFs hardlightBlendFs"
            + " lightenBlendFs multiplyBlendFs overlayBlendFs screenBlendFs subtractBlendFs";

    /** Programs other than genericVs + fragment shader; every fragment shader not named here goes with genericVs. */
    private static final String[][] PROGRAMS = {
            {"defaultVs", "defaultFs"},
            {"colorVs", "colorFs"},
            {"convolutionVs", "convolutionFs"},
            {"sharpnessVs", "sharpnessFs"},
            {"textureColorVs", BLENDS},
            {"stickersVs", BLENDS},
            {"blendFilterVs", BLENDS + " defaultFs"},
            {"brushSpriteVs", "brushSpriteFs brushSpriteDirectionalFs brushSpriteTexturedFs"},
            {"perspectiveVs", "defaultFs"},
            {"rotateVs", "defaultFs"},
            {"borderFrameVs", "borderFrameFs"},
            {"museumMatteVs", "museumMatteFs"},
            {"polaroidFrameVs", "polaroidFrameFs"},
            {"postagestampVs", "postagestampFs"},
            {"reflectionVs", "reflectionFs"},
            {"spotlightVs", "spotlightFs"},
            {"dottedlineVs", "dottedlineFs"},
    };

    private static Map<String, String> sources;
    private static Path dir;

    @BeforeClass
    public static void loadSources() throws Exception {
        // A TreeMap keeps the shaders in name order, so failures are listed alphabetically and the
        // generic list comes out the same on each run.
        sources = new TreeMap<>();
        for (Method m : GLProvider.class.getDeclaredMethods()) {
            // Only public instance methods with no parameters that return String count as shader
            // sources; each is invoked on the singleton.
            if (Modifier.isPublic(m.getModifiers()) && !Modifier.isStatic(m.getModifiers())
                    && m.getParameterCount() == 0 && m.getReturnType() == String.class) {
                sources.put(m.getName(), (String) m.invoke(GLProvider.getInstance()));
            }
        }
        // One temp directory per class run; file() writes into it.
        dir = Files.createTempDirectory("shaders");
    }

    @Test
    public void everyShaderCompiles() throws Exception {
        // Pins the number of getters found, so adding or removing a shader getter fails here until
        // the count is changed.
        assertEquals(91, sources.size());
        StringBuilder failures = new StringBuilder();
        for (String name : sources.keySet()) {
            // Without -l the tool compiles one stage, taking the stage from the .vert or .frag
            // extension that file() chose.
            String out = run(file(name));
            if (out != null) failures.append(name).append(":\n").append(out).append('\n');
        }
        assertTrue(failures.toString(), failures.length() == 0);
    }

    @Test
    public void programsLink() throws Exception {
        Map<String, List<String>> programs = new LinkedHashMap<>();
        Set<String> paired = new HashSet<>();
        for (String[] p : PROGRAMS) {
            programs.put(p[0], Arrays.asList(p[1].split(" ")));
            paired.addAll(programs.get(p[0]));
        }
        // defaultFs is paired with several explicit vertex shaders, but it is taken out of the
        // paired set so that it is also linked with genericVs.
        paired.remove("defaultFs");
        List<String> generic = new ArrayList<>();
        for (String name : sources.keySet()) {
            // Any non-vertex source not named in PROGRAMS goes to genericVs.
            if (!isVertex(name) && !paired.contains(name)) generic.add(name);
        }
        // Put in last, so the LinkedHashMap checks the explicit pairs first and the generic ones
        // after.
        programs.put("genericVs", generic);

        StringBuilder failures = new StringBuilder();
        for (Map.Entry<String, List<String>> e : programs.entrySet()) {
            for (String fs : e.getValue()) {
                // Gives a clear message for a PROGRAMS name that has no getter, before file()
                // looks up its missing source.
                assertTrue("no getter " + fs, sources.containsKey(fs));
                // -l links the two given stages as one program.
                String out = run("-l", file(e.getKey()), file(fs));
                Set<String> missing = varyings(fs);
                missing.removeAll(varyings(e.getKey()));
                // Varyings are compared as "type name", so a fragment "vec2 uv" against a vertex
                // "vec4 uv" stays in missing and is reported even when the tool's link passes.
                if (out == null && !missing.isEmpty()) out = "varyings not declared by the vertex shader: " + missing;
                if (out != null) failures.append(e.getKey()).append(" + ").append(fs).append(":\n").append(out).append('\n');
            }
        }
        assertTrue(failures.toString(), failures.length() == 0);
    }

    /** "type name" of every varying the source declares (the GL linker matches them; glslang does not). */
    private static Set<String> varyings(String name) {
        Set<String> result = new HashSet<>();
        // An optional qualifier before the type is skipped: "varying highp vec2 uv;" gives "vec2
        // uv". Only single-name declarations ending in ';' are collected.
        Matcher m = Pattern.compile("varying\\s+(?:\\w+\\s+)?(\\w+)\\s+(\\w+)\\s*;").matcher(sources.get(name));
        while (m.find()) result.add(m.group(1) + " " + m.group(2));
        return result;
    }

    private static boolean isVertex(String name) {
        // A source that contains gl_Position anywhere, even in a comment, counts as a vertex
        // shader.
        return sources.get(name).contains("gl_Position");
    }

    /** Writes the getter's source to NAME.vert or NAME.frag. */
    private static String file(String name) throws IOException {
        // The tool picks the stage from the file extension.
        Path f = dir.resolve(name + (isVertex(name) ? ".vert" : ".frag"));
        // Written once; later calls for the same name reuse the file.
        if (!Files.exists(f)) Files.write(f, sources.get(name).getBytes(StandardCharsets.UTF_8));
        return f.toString();
    }

    /** Runs glslangValidator; returns its output on failure, null on success. */
    private static String run(String... args) throws Exception {
        List<String> cmd = new ArrayList<>();
        cmd.add("glslangValidator");
        cmd.addAll(Arrays.asList(args));
        Process p;
        try {
            // Merging stderr into stdout means one stream can be read to the end before waitFor,
            // so the tool cannot stall on a full pipe.
            p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        } catch (IOException e) {
            throw new AssertionError("glslangValidator not found (apt-get install glslang-tools)", e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = p.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        // Exit code 0 is success; any other code returns the combined output as the failure text.
        return p.waitFor() == 0 ? null : out.toString("UTF-8");
    }
}
