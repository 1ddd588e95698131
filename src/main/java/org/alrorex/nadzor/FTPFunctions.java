package org.alrorex.nadzor;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/**
 * Sends a backup file to an FTP server: the connection and login are made when the file is sent,
 * so a refused server or user comes back as an exception of uploadFTPFile.
 */
public class FTPFunctions {

    private final FTPClient ftp = new FTPClient();
    private final String host;
    private final int port;
    private final String user;
    private final String pass;

    public FTPFunctions(String host, int port, String user, String pass) {
        this.host = host;
        this.port = port;
        this.user = user;
        this.pass = pass;
    }

    /** Uploads the local file as remoteName into the server's folder remoteDir, in binary mode. */
    public void uploadFTPFile(String localPath, String remoteName, String remoteDir) throws IOException {
        ftp.connect(host, port);
        if (!FTPReply.isPositiveCompletion(ftp.getReplyCode()) || !ftp.login(user, pass)) {
            throw new IOException("FTP server odbija prijavu: " + ftp.getReplyString());
        }
        ftp.enterLocalPassiveMode();
        ftp.setFileType(FTP.BINARY_FILE_TYPE);
        if (!ftp.changeWorkingDirectory(remoteDir)) {
            throw new IOException("Nema foldera " + remoteDir + " na FTP serveru: " + ftp.getReplyString());
        }
        try (InputStream in = new FileInputStream(localPath)) {
            if (!ftp.storeFile(remoteName, in)) {
                throw new IOException("FTP server nije primio " + remoteName + ": " + ftp.getReplyString());
            }
        }
    }

    public void disconnect() throws IOException {
        if (ftp.isConnected()) {
            try {
                ftp.logout();
            } finally {
                ftp.disconnect();
            }
        }
    }
}
