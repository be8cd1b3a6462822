/*
 * Checks a remote file-listing service for a different release of the plugin and can download that
 * release into Bukkit's update folder. performUpdateCheck first reads, or creates, an updater.yml
 * flag in the plugin's data folder. If the flag is true, a background thread looks up the project
 * ID by plugin name, fetches that project's file list, takes its last entry, and compares the
 * version parsed from that file's name with the running version. On a mismatch it logs a notice,
 * then either downloads the file (extracting jars from a zip) or logs the plugin's website.
 * Messages are in Spanish when PapoPlugin.idioma is "ES" and in English otherwise.
 */
package com.priratra.papotronics.extras;

import com.priratra.papotronics.PapoPlugin;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public final class LiteDater {
    /**
     * Splits a file name at a leading "v" or at a "v" preceded by whitespace, underscore or
     * hyphen. For example, "PluginName v1.2 beta" splits into "PluginName" and "1.2 beta", and the
     * version is then cut at the first space to "1.2".
     */
    private static final Pattern  FILE_VERSION_SPLITTER = Pattern.compile("^v|[\\s_-]v");
    private static final String   UPDATER_CONFIG_NAME   = "updater.yml";
    private static final String   UPDATER_CONFIG_KEY    = "update-check";
    /**
     * The papo.updater.url system property can override the base URL; the project and file queries
     * below append a name or an ID to it.
     */
    private static final String   CURSE_URL = System.getProperty("papo.updater.url", "https://api.curseforge.com/servermods/");
    private static final String   CURSE_PROJECT_URL     = CURSE_URL + "projects?search=";
    private static final String   CURSE_FILES_URL       = CURSE_URL + "files?projectIds=";
    private static final String   ID_KEY                = "id";
    private static final String   NAME_KEY              = "name";
    private static final String   DOWNLOAD_URL_KEY      = "downloadUrl";
    private static final String   ERROR_GETTING_ID                = "There was an error checking for the project ID of this plugin.";
    private static final String   ERROR_GETTING_LATEST_FILE       = "There was an error checking for the latest version of this plugin.";
    private static final String   ERROR_INVALID_FILE_NAME         = "The file name listed on dev.bukkit.org is incorrect. The format should be 'PluginName v1.0' (got '%s' instead).";
    private static final String   INFO_UPDATE_AVAILABLE           = "There's an update available.";
    private static final String   INFO_UPDATE_AVAILABLE_DL        = "Download the latest version at %s.";
    private static final String   INFO_DOWNLOADING_FILE           = "Downloading the latest version...";
    private static final String   INFO_DOWNLOADED_FILE            = "Finished downloading.";
    
    
    /**
     * Spanish counterparts of the messages above, used wherever PapoPlugin.idioma equals "ES".
     */
    private static final String   ERROR_GETTING_ID_2                = "Error al intentar obtener la ID del plugin.";
    private static final String   ERROR_GETTING_LATEST_FILE_2       = "Error al intentar obtener la última versión del plugin.";
    private static final String   ERROR_INVALID_FILE_NAME_2         = "El nombre del archivo en dev.bukkit.org es incorrecto. El formato debe ser 'PluginName v1.0' (esto se usa para '%s').";
    private static final String   INFO_UPDATE_AVAILABLE_2           = "Hay una actualización disponible.";
    private static final String   INFO_UPDATE_AVAILABLE_DL_2        = "Desgargue la última actualización desde %s.";
    private static final String   INFO_DOWNLOADING_FILE_2           = "Descargando la última actualización...";
    private static final String   INFO_DOWNLOADED_FILE_2            = "Descarga finalizada, reinicie el servidor para que el plugin se acabe de actualizar.";
    private final Plugin           plugin;
    private final PluginDescriptionFile description;
    /**
     * When true an available update is downloaded; when false only the website is logged.
     */
    private final boolean          shouldDownload;
    public LiteDater(final Plugin plugin, final boolean shouldDownload) {
        this.plugin = plugin;
        this.description = plugin.getDescription();
        this.shouldDownload = shouldDownload;
    }
    /**
     * Returns at once, without any network access, if updater.yml disables checks. Otherwise all
     * network and file work runs on a new thread, so this method returns before the check finishes
     * and the caller is not blocked.
     */
    public void performUpdateCheck() {
        if(!shouldUpdate()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int projectId = getProjectId(description.getName());
                // -1 means no search result matched the plugin name, so there is nothing to
                // compare.
                if(projectId == -1) {
                    return;
                }
                final JSONObject latestFile = getLatestFileOfProject(projectId);
                // An empty object is what getLatestFileOfProject returns when the file list was
                // empty or could not be read.
                if(latestFile.size() == 0) {
                    return;
                }
                final String fileName = latestFile.get(NAME_KEY).toString();
                final String fileUrl = latestFile.get(DOWNLOAD_URL_KEY).toString();
                final String[] fileVersionSplit = FILE_VERSION_SPLITTER.split(fileName);
                // Only a name with exactly one version marker is accepted; a name with none, or
                // with a second " v" later on, gives a length other than 2 and goes to the warning
                // branch.
                if(fileVersionSplit.length == 2) {
                    final String fileVersion = fileVersionSplit[1].split(Pattern.quote(" "))[0];
                    // Versions are compared only for equality, ignoring case, so any differing
                    // remote version, older or newer, counts as an update.
                    if(description.getVersion().equalsIgnoreCase(fileVersion)) {
                        return;
                    }
                    if(PapoPlugin.idioma.equals("ES")){
                    	PapoPlugin.logInfo(INFO_UPDATE_AVAILABLE_2);
                    	
                    }else {
                    	PapoPlugin.logInfo(INFO_UPDATE_AVAILABLE);
                    }
                    final String pluginWebsite = description.getWebsite();
                    if(shouldDownload) {
                    	if(PapoPlugin.idioma.equals("ES")){
                    		 PapoPlugin.logInfo(INFO_DOWNLOADING_FILE_2);
                    	}else {
                    		PapoPlugin.logInfo(INFO_DOWNLOADING_FILE);
                    	}
                       
                        // The file is written into Bukkit's update folder; null means the URL was
                        // malformed or the transfer failed.
                        final File downloadedFile = downloadFile(fileUrl, Bukkit.getUpdateFolderFile());
                        if(downloadedFile == null) {
                            return;
                        }
                        // A zip download is replaced by the jar files inside it, and unzipFile
                        // deletes the archive afterwards.
                        if(downloadedFile.getName().endsWith(".zip")) {
                            unzipFile(downloadedFile);
                        }
                        if(PapoPlugin.idioma.equals("ES")){
                    		 PapoPlugin.logInfo(INFO_DOWNLOADED_FILE_2);
                    	}else {                       
                        PapoPlugin.logInfo(INFO_DOWNLOADED_FILE);
                    }
                    }
                    else if(pluginWebsite != null) {
                    	// With downloading off, the website from the plugin description is
                    	// reported only if one is set.
                    	if(PapoPlugin.idioma.equals("ES")){
                    		 PapoPlugin.logInfo(String.format(INFO_UPDATE_AVAILABLE_DL_2, pluginWebsite));
                    	}else {
                        PapoPlugin.logInfo(String.format(INFO_UPDATE_AVAILABLE_DL, pluginWebsite));
                    }
                    }
                }
                else{
                	if(PapoPlugin.idioma.equals("ES")){
                    PapoPlugin.logWarn(String.format(ERROR_INVALID_FILE_NAME_2, fileName));
                	}else {
                        PapoPlugin.logWarn(String.format(ERROR_INVALID_FILE_NAME, fileName));
                    }
                }
            }
        }).start();
    }
    /**
     * Creates an empty updater.yml on first use, sets the header, and writes a default of true for
     * update-check when the key is absent. The file is saved on every call; a save failure is
     * printed but does not stop the check. The returned flag falls back to false only if the key
     * holds a non-boolean value.
     */
    private boolean shouldUpdate() {      
        final File updaterConfigFile = new File(plugin.getDataFolder(), UPDATER_CONFIG_NAME);
       
        if(!updaterConfigFile.exists()) {
            createFile(updaterConfigFile);
        }
        final FileConfiguration config = YamlConfiguration.loadConfiguration(updaterConfigFile);      
        config.options().header("\n Papotronics v" + plugin.getDescription()
        .getVersion() + " by papodev.\n This is a AutoUpdater config.\n");
        if(config.get(UPDATER_CONFIG_KEY) == null) {
            config.set(UPDATER_CONFIG_KEY, true);
        }              
        config.options().copyDefaults(true);
        try {
            config.save(updaterConfigFile);
        }
        catch(final IOException ex) {
            ex.printStackTrace();
        }
        return config.getBoolean(UPDATER_CONFIG_KEY, false);
    }   
    /**
     * Searches projects by name and returns the ID of the first result whose name equals the
     * plugin name, ignoring case. It returns -1 when none matches, including when the response is
     * empty after the warning is logged.
     */
    private int getProjectId(final String project) {       
        final JSONArray idResponse = readUrl(CURSE_PROJECT_URL + project);      
        if(idResponse.size() == 0) {
        	  if(PapoPlugin.idioma.equals("ES")){
        		  PapoPlugin.logWarn(ERROR_GETTING_ID_2);
              	}else {
        	  PapoPlugin.logWarn(ERROR_GETTING_ID);
              	}
        }
        for(final Object idResponseObj : idResponse) {
            final JSONObject entryObject = (JSONObject)idResponseObj;
            final String entryName = entryObject.get(NAME_KEY).toString();
            if(entryName.equalsIgnoreCase(project)) {
                return Integer.parseInt(entryObject.get(ID_KEY).toString());
            }
        }
        return -1;
    }
   
    /**
     * Treats the last element of the files array as the newest file. An empty or failed response
     * logs a warning and returns an empty JSONObject, which the caller detects with size().
     */
    private JSONObject getLatestFileOfProject(final int projectId) {      
        final JSONArray filesResponse = readUrl(CURSE_FILES_URL + projectId);      
        if(filesResponse.size() == 0) {
        	
        	if(PapoPlugin.idioma.equals("ES")){
        		PapoPlugin.logWarn(ERROR_GETTING_LATEST_FILE_2);
        	}else {
            PapoPlugin.logWarn(ERROR_GETTING_LATEST_FILE);
        
        }
        return new JSONObject();
    }
        return (JSONObject)filesResponse.get(filesResponse.size() - 1);
    }
    /**
     * Creates any missing parent directories first; an existing file is left as it is, and a
     * failure is logged rather than thrown.
     */
    private void createFile(final File file) {
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        }
        catch(final IOException ex) {
            logError(ex);
        }
    }
    /**
     * Opens the URL, parses the whole response body as JSON and casts it to an array. The entire
     * URL, search term included, is lowercased before opening. On an IOException the error is
     * logged and an empty array is returned, so callers test size() rather than null.
     */
    private JSONArray readUrl(final String url) {
        try {
            final URLConnection urlConnection = new URL(url.toLowerCase()).openConnection();
            final BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            final JSONArray jsonArray = (JSONArray)JSONValue.parse(in);
            in.close();
            return jsonArray;
        }
        catch(final IOException ex) {
            logError(ex);
        }
        return new JSONArray();
    }
    /**
     * Saves the resource under the last path segment of the URL; for a path of
     * /files/123/Plugin.jar the local name is Plugin.jar. Returns the local file on success. After
     * logging a malformed URL it returns null; after an I/O failure it also deletes the partly
     * written file first.
     */
    private File downloadFile(final String urlPath, final File destFolder) {
        URL url;
        try {
            url = new URL(urlPath);
        }
        catch(final MalformedURLException ex) {
            logError(ex);
            return null;
        }     
        final String fileName = StringUtils.substringAfterLast(url.getFile(), "/");
        final File localFile = new File(destFolder, fileName);     
        // Copies in 1024-byte chunks until read returns -1.
        final byte[] data = new byte[1024];
        int count;
        BufferedInputStream in = null;
        FileOutputStream out = null;
        createFile(localFile);
        try {
            in = new BufferedInputStream(url.openStream());
            out = new FileOutputStream(localFile);
            while((count = in.read(data, 0, data.length)) != -1) {
                out.write(data, 0, count);
            }
            return localFile;
        }
        catch(final IOException ex) {
            logError(ex);
        }
        finally {
            closeQuietly(in);
            closeQuietly(out);
        }
        localFile.delete();
        return null;
    }
    /**
     * Extracts every entry whose name ends in .jar into the update folder, dropping any directory
     * path so nested jars land side by side; entries with the same base name overwrite one another
     * in order. The finally block deletes the archive whether or not extraction succeeded.
     */
    private void unzipFile(final File toUnzip) {
        ZipFile zipFile = null;
        ZipEntry zipEntry;
        File zipEntryDest;
        InputStream in = null;
        FileOutputStream out = null;
        int count;
        byte[] data;
        try {
            zipFile = new ZipFile(toUnzip);
            final Enumeration<? extends ZipEntry> zipEntries = zipFile.entries();
            while(zipEntries.hasMoreElements()) {
                zipEntry = zipEntries.nextElement();
                String zipEntryName = zipEntry.getName();
                if(zipEntryName.contains("/")) {
                    zipEntryName = StringUtils.substringAfterLast(zipEntryName, "/");
                }
                if(zipEntryName.endsWith(".jar")) {
                    zipEntryDest = new File(Bukkit.getUpdateFolderFile(), zipEntryName);
                    data = new byte[1024];
                    createFile(zipEntryDest);             
                    in = zipFile.getInputStream(zipEntry);
                    out = new FileOutputStream(zipEntryDest);
                    while((count = in.read(data)) != -1) {
                        out.write(data, 0, count);
                    }
                    // Each entry's streams are closed before the next entry reassigns in and out;
                    // the finally block only covers streams still open when an exception stops the
                    // loop.
                    closeQuietly(in);
                    closeQuietly(out);
                }
            }
        }
        catch(final IOException ex) {
            logError(ex);
        }
        finally {
            closeQuietly(in);
            closeQuietly(out);
            if(zipFile != null) {
                try {
                    zipFile.close();
                }
                catch(final IOException ex) {
                    
                }
            }
            toUnzip.delete();
        }
    }
    /**
     * Closes the stream if it is not null and ignores any IOException from closing, so cleanup in
     * finally blocks cannot throw.
     */
    private void closeQuietly(final Closeable closeable) {
        if(closeable != null) {
            try {
                closeable.close();
            }
            catch(final IOException ex) {
                
            }
        }
    }
    /**
     * Logs at SEVERE on Bukkit's global logger, using the exception message as the text and
     * attaching the stack trace.
     */
    private void logError(final Exception ex) {
        Bukkit.getLogger().log(Level.SEVERE, ex.getMessage(), ex);
    }
}
