package oracle.bi.action.util;

import java.io.File;
import java.io.FilenameFilter;

public class FileExtensionFilter implements FilenameFilter {

    private String _fileExtension;
    
    public FileExtensionFilter(final String fileExtension) {
        setFileExtension(fileExtension);
    }
    
    /**
     * "txt" becomes ".txt" and ".txt" is kept as is. "a.tar.gz" keeps only the part after the last
     * dot, ".gz". A null extension throws NullPointerException.
     */
    public void setFileExtension(final String fileExtension) {
        int dotIndex = fileExtension.indexOf(".");
        if (dotIndex < 0) {
            // No dot
            _fileExtension = "."+fileExtension;   
        } else if (dotIndex == 0) {
            // Starts with dot
            _fileExtension = fileExtension; 
        } else {
            String strippedExtension = fileExtension;
            while (dotIndex > 0) {
                strippedExtension = strippedExtension.substring(dotIndex+1);
                dotIndex = strippedExtension.indexOf(".");
            }
            _fileExtension = "."+strippedExtension;
        }
    }
    
    @Override
    public boolean accept(final File dir,final String name) {
        // Case-sensitive suffix test on the file name only.
        return (name.endsWith(_fileExtension));
    }
}
