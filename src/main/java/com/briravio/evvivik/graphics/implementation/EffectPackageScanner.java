package com.briravio.evvivik.graphics.implementation;

import android.content.Context;

import com.briravio.evvivik.graphics.implementation.effects.Effect;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * An internal class responsible for scanning the Effect package for discovering all Effect implementations.
 */
public class EffectPackageScanner {

    private static final String TAG = "EffectPackageScanner";

    /**
     * Replaced by each scan() call; that same list object is handed back to the caller.
     */
    private List<Class<? extends Effect>> classes;
    private String packageNameAsFolderPath;
    private String packageName;

    // Effect classes are listed explicitly instead of being discovered at runtime
    private static List<String> staticEffectClasses = Arrays.asList(
            "com.briravio.evvivik.graphics.implementation.effects.AutoFix",
            "com.briravio.evvivik.graphics.implementation.effects.Crop",
            "com.briravio.evvivik.graphics.implementation.effects.Erase",
            "com.briravio.evvivik.graphics.implementation.effects.Resize",
            "com.briravio.evvivik.graphics.implementation.effects.Airbrush",
            "com.briravio.evvivik.graphics.implementation.effects.Amatorka",
            "com.briravio.evvivik.graphics.implementation.effects.BlackAndWhite",
            "com.briravio.evvivik.graphics.implementation.effects.Blush",
            "com.briravio.evvivik.graphics.implementation.effects.BorderFrame",
            "com.briravio.evvivik.graphics.implementation.effects.BoostFilter",
            "com.briravio.evvivik.graphics.implementation.effects.Clone",
            "com.briravio.evvivik.graphics.implementation.effects.Colorizer",
            "com.briravio.evvivik.graphics.implementation.effects.Colors",
            "com.briravio.evvivik.graphics.implementation.effects.Curves",
            "com.briravio.evvivik.graphics.implementation.effects.DefaultEffect",
            "com.briravio.evvivik.graphics.implementation.effects.DotsAndDotsFilter",
            "com.briravio.evvivik.graphics.implementation.effects.DuoTone",
            "com.briravio.evvivik.graphics.implementation.effects.Fireside",
            "com.briravio.evvivik.graphics.implementation.effects.Emboss",
            "com.briravio.evvivik.graphics.implementation.effects.Etikate",
            "com.briravio.evvivik.graphics.implementation.effects.EyeColor",
            "com.briravio.evvivik.graphics.implementation.effects.EyeShadow",
            "com.briravio.evvivik.graphics.implementation.effects.Exposure",
            "com.briravio.evvivik.graphics.implementation.effects.SunAgedEffect",
            "com.briravio.evvivik.graphics.implementation.effects.Ambrotype",
            "com.briravio.evvivik.graphics.implementation.effects.DramaticSepia",
            "com.briravio.evvivik.graphics.implementation.effects.DaguerreoFilter",
            "com.briravio.evvivik.graphics.implementation.effects.PrimalScream",
            "com.briravio.evvivik.graphics.implementation.effects.CrossProcess",
            "com.briravio.evvivik.graphics.implementation.effects.GaussianBlur",
            "com.briravio.evvivik.graphics.implementation.effects.Grayscale",
            "com.briravio.evvivik.graphics.implementation.effects.Highlights",
            "com.briravio.evvivik.graphics.implementation.effects.InstaThin",
            "com.briravio.evvivik.graphics.implementation.effects.Invert",
            "com.briravio.evvivik.graphics.implementation.effects.LipColor",
            "com.briravio.evvivik.graphics.implementation.effects.Matte",
            "com.briravio.evvivik.graphics.implementation.effects.MuseumMatte",
            "com.briravio.evvivik.graphics.implementation.effects.Mosaic",
            "com.briravio.evvivik.graphics.implementation.effects.MirrorDoubleVerticalInteriorFilter",
            "com.briravio.evvivik.graphics.implementation.effects.MirrorDoubleVerticalExteriorFilter",
            "com.briravio.evvivik.graphics.implementation.effects.MirrorDoubleHorizontalExteriorFilter",
            "com.briravio.evvivik.graphics.implementation.effects.MirrorDoubleHorizontalInteriorFilter",
            "com.briravio.evvivik.graphics.implementation.effects.MirrorTripleVerticalInteriorFilter",
            "com.briravio.evvivik.graphics.implementation.effects.MirrorTripleVerticalExteriorFilter",
            "com.briravio.evvivik.graphics.implementation.effects.MirrorTripleHorizontalExteriorFilter",
            "com.briravio.evvivik.graphics.implementation.effects.MirrorTripleHorizontalInteriorFilter",
            "com.briravio.evvivik.graphics.implementation.effects.MirrorCrossProcessExteriorFilter",
            "com.briravio.evvivik.graphics.implementation.effects.MirrorCrossProcessInteriorFilter",
            "com.briravio.evvivik.graphics.implementation.effects.MirroredFrame",
            "com.briravio.evvivik.graphics.implementation.effects.Perspective",
            "com.briravio.evvivik.graphics.implementation.effects.PlasticSurgery",
            "com.briravio.evvivik.graphics.implementation.effects.PolaroidFilter",
            "com.briravio.evvivik.graphics.implementation.effects.PolaroidFrame",
            "com.briravio.evvivik.graphics.implementation.effects.PostageStamp",
            "com.briravio.evvivik.graphics.implementation.effects.RedEyeRemover",
            "com.briravio.evvivik.graphics.implementation.effects.Reflection",
            "com.briravio.evvivik.graphics.implementation.effects.Rotate",
            "com.briravio.evvivik.graphics.implementation.effects.RoundEdges",
            "com.briravio.evvivik.graphics.implementation.effects.Sepia",
            "com.briravio.evvivik.graphics.implementation.effects.Sharpness",
            "com.briravio.evvivik.graphics.implementation.effects.SketchTouchup",
            "com.briravio.evvivik.graphics.implementation.effects.SoftElegance",
            "com.briravio.evvivik.graphics.implementation.effects.TeethWhiten",
            "com.briravio.evvivik.graphics.implementation.effects.TiltShift",
            "com.briravio.evvivik.graphics.implementation.effects.Tint",
            "com.briravio.evvivik.graphics.implementation.effects.TrixFilter",
            "com.briravio.evvivik.graphics.implementation.effects.Vignette",
            "com.briravio.evvivik.graphics.implementation.effects.WrinkleRemover");

    /**
     * Creates a new instance of a scanner for a given package.
     * @param packageName Package name
     * @throws IllegalArgumentException if the package name is null
     */
    public EffectPackageScanner(String packageName) {
        // Null is rejected up front because the next lines call methods on the name.
        if(packageName == null)
            throw new IllegalArgumentException("Package name must not be null");

        this.packageName = packageName;
        // Dots become slashes to match class file paths, e.g. "a.b.effects" becomes "a/b/effects".
        packageNameAsFolderPath = packageName.replace(".", "/");
    }

    /**
     * Starts scanning for Effects.
     * @return A list of effect classes discovered (can be empty)
     */
    public List<Class<? extends Effect>> scan(Context context) throws EffectScannerException {
        // Which classes load is fixed by staticEffectClasses, in that list's order; the package
        // name appears only in the error message.
        classes = new LinkedList<>();

        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            for(String clazzName : staticEffectClasses){
                // A name that does not resolve throws ClassNotFoundException and aborts the whole
                // scan, so no partial list is returned.
                Class<?> clazz = classLoader.loadClass(clazzName);
                // Listed classes that are not annotated Effects are skipped without an error.
                if(isLegitEffectImplementation(clazz))
                    classes.add((Class<? extends Effect>)clazz);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
            // Every failure, checked or unchecked, is rethrown as EffectScannerException with the
            // original as cause.
            throw new EffectScannerException("Failed to scan effects in " + packageName + ". Cause: " + e.getMessage(), e);
        }

        return classes;
    }

    /**
     * Extracts the file path of the JAR from a jar URL.
     * Example: URL('jar:file:/path/to/jarfile.jar!/package/') results in '/path/to/jarfile.jar'.
     *
     * @param resourceUrl URL to the jar file
     * @return Absolute path to the JAR without 'jar' part
     * @throws java.io.UnsupportedEncodingException
     */
    private String getJarFilenameFromUrl(URL resourceUrl) throws UnsupportedEncodingException {
        // Decoding happens before cutting, so escapes such as %20 in the path become real
        // characters. The offset 5 expects getFile() to start with "file:". Input without '!'
        // makes substring throw StringIndexOutOfBoundsException.
        String filename = URLDecoder.decode(resourceUrl.getFile(), "UTF-8");

        // Get rid of the 'file:' part of the string by starting at the correct position.
        // Then chop off everything after '!' char.
        filename = filename.substring(5, filename.indexOf("!"));
        return filename;
    }


    /**
     * Scans the JAR for implementations of Effect interface.
     * @param jarFilename The absolute path to the JAR file
     * @throws java.io.IOException if an I/O error has occurred
     * @throws ClassNotFoundException if a class type cannot be determined by the class loader for a given full class name
     */
    private void scanJar(String jarFilename) throws IOException, ClassNotFoundException {
        // Walks every entry of the archive; names outside the package come back empty and are
        // skipped below.
        JarFile jfile = new JarFile(jarFilename);
        Enumeration<JarEntry> jarFileEnum = jfile.entries();

        while (jarFileEnum.hasMoreElements()) {
            JarEntry entry = jarFileEnum.nextElement();
            String potentialClassName = canonicalNameFromJarEntry(entry.getName());

            // Avoid Class.forName(empty string) since this would break the program.
            if(!potentialClassName.isEmpty()) {
                // Class.forName loads and initializes the class; an unresolvable name throws and
                // ends the walk.
                Class<?> clazz = Class.forName(potentialClassName);

                if (isLegitEffectImplementation(clazz)) {
                    classes.add((Class<? extends Effect>) clazz);
                }
            }
        }
    }

    /**
     * Gets the canonical class name given a JAR entry.
     * The canonically qualified name is package-dependant and will be constructed by the configured package name plus
     * the .class file name.
     * e.g. 'thispackage' + 'myeffect.class' => thispackage.myeffect
     *
     * @param jarEntry JAR entry file name
     * @return canonical class name or empty string if no class file specified
     */
    private String canonicalNameFromJarEntry(String jarEntry) {
        // The empty string is the "not a class in this package" result that scanJar tests for.
        String canonicalClassName = "";

        // The length check leaves out the package directory entry itself and very short names
        // after the prefix.
        if(jarEntry.startsWith(packageNameAsFolderPath) && // Does the entry belongs to the package?
                jarEntry.length() > packageNameAsFolderPath.length() + 5)
        {
            // The name runs from the end of the package path to the last '.', which drops the file
            // extension.
            canonicalClassName = jarEntry.substring(packageNameAsFolderPath.length(), jarEntry.lastIndexOf('.'));
            canonicalClassName = packageName + "." + canonicalClassName;
        }

        return canonicalClassName;
    }

    /**
     * Gets the folder path of a package resource URL.
     *
     * @param resourceUrl URL of the package resource
     * @throws URISyntaxException if the URL is not a valid URI
     */
    private String getFolderPathFromPackage(URL resourceUrl) throws URISyntaxException{
        URI uri = new URI(resourceUrl.toString());
        // Returns the decoded path part, e.g. "file:/a/b%20c/" gives "/a/b c/".
        return uri.getPath();
    }
    /**
     * Scans the classes in regular package block folder.
     *
     * @param folder Folder to scan for effects
     */
    private void scanFolder(String folder) throws ClassNotFoundException {
        // listFiles returns null when the folder is missing or not a directory, and the loop then
        // throws NullPointerException.
        final File[] files = new File(folder).listFiles();

        for (File file : files) {
            // Every file must be a loadable class of this package; any other file makes
            // Class.forName throw and ends the scan.
            Class<?> clazz = Class.forName(canonicalNameFromFilePath(file));
            if(isLegitEffectImplementation(clazz)) {
                classes.add((Class<? extends Effect>) clazz);
            }
        }
    }

    /**
     * Gets the canonical class name given a file path.
     * The canonically qualified name is package-dependant and will be constructed by the configured package name plus
     * the .class file name.
     * e.g. 'thispackage' + 'myeffect.class' => thispackage.myeffect
     *
     * @param filePath file path
     * @return canonical class name
     */
    private String canonicalNameFromFilePath(File filePath) {
        String className = filePath.getName();
        // The name must contain a '.', e.g. "Crop.class" gives "Crop"; without one, substring
        // throws.
        className = className.substring(0, className.lastIndexOf('.'));
        return packageName + "." + className;
    }

    /**
     * Validates that the implementation is an effect and that it will also be only registered if EffectMetadata has been used.
     * @param clazz Class file to verify
     * @return true if clazz is an Effect and if metadata is present
     */
    private boolean isLegitEffectImplementation(Class<?> clazz) {
        // Both checks must pass, so an Effect subclass without EffectMetadata is never registered;
        // the registry relies on the annotation being there.
        return clazz.isAnnotationPresent(EffectMetadata.class) && Effect.class.isAssignableFrom(clazz);
    }

}
