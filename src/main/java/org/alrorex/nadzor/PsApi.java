package org.alrorex.nadzor;

import com.sun.jna.Native;
import com.sun.jna.platform.win32.WinNT;
import com.sun.jna.win32.StdCallLibrary;
import com.sun.jna.win32.W32APIOptions;

/**
 * Windows' psapi.dll through JNA, in its Unicode form: the path of a module of a process, used
 * for the path of the running program.
 */
public interface PsApi extends StdCallLibrary {

    PsApi INSTANCE = Native.load("psapi", PsApi.class, W32APIOptions.UNICODE_OPTIONS);

    /** Writes the module's full path into lpFilename; returns the number of chars written, 0 on failure. */
    int GetModuleFileNameEx(WinNT.HANDLE hProcess, WinNT.HANDLE hModule, char[] lpFilename, int nSize);
}
