/*
 * Sets up named java.util.logging loggers so each one configured here writes to one shared
 * MemoryHandler, which buffers records for the shared LevelStreamHandler. In debug mode the logger
 * also gets the one shared ConsoleHandler. getLogBuffer exposes that final handler.
 */
package pelvavik.util;

import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.MemoryHandler;

/**
 *  Klasa do konfiguracji logowania
 */
public class LogConfig {
	private static LevelStreamHandler logBuffer = new LevelStreamHandler(Level.ALL);
	/**
	 * The buffer holds up to 60000 records. With push level ALL, each incoming record is pushed
	 * on to logBuffer.
	 */
	private static MemoryHandler memoryHandler = new MemoryHandler(LogConfig.logBuffer,60000,Level.ALL);
	
	private static ConsoleHandler consoleHandler = new ConsoleHandler();
	
	public static Logger configureLogger( String name, boolean debugMode) {
		Logger logger = Logger.getLogger(name);
		
		Handler[] handlers = logger.getHandlers();
		// Disabling parent handlers and removing the current ones means a second call for the same
		// name does not duplicate output.
		logger.setUseParentHandlers(false);
		
		for (int i=0 ; i < handlers.length ; i++)
			logger.removeHandler( handlers[i]);
		
		logger.addHandler(memoryHandler);
		
		if (debugMode){
			consoleHandler.setLevel(Level.ALL);
			logger.addHandler(consoleHandler);
		}
		
		// Outside debug mode the logger itself drops records below INFO.
		logger.setLevel(debugMode ? Level.ALL : Level.INFO);
		
		return logger;
	}
	
	public static LevelStreamHandler getLogBuffer() {
		return logBuffer;
	}
}
