package src.backend;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import src.backend.wad.physics.PhysicsData;
import src.backend.wad.physics.PhysicsFilter;

/**
 * Gathers level, shapes, script and physics files from one directory, attaches the side files to
 * their levels, merges every level into the first and writes the result to output.
 */
public class Merge {
	private File directory;
	private String output;
	private String[] files;
	private ArrayList maps;
	private String hardcode;
	/**
	 * This is a constructor that loads up the merge process.
	 * @param dir
	 * @param result
	 */
	public Merge(String dir, String result) {
		maps = new ArrayList(0);
		hardcode = "Merge.sceA";
		try {
			directory = new File(dir);
			output = result;
			// A path naming a file makes its parent the directory scanned.
			if (!directory.isDirectory()) {
				directory = new File(directory.getParent());
				loadFiles();
			} else {
				loadFiles();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * This loads all of the files.
	 *
	 */
	public void loadFiles() {
		System.out.println(directory);
		MapData base = null;
		MapData[] mapDatas;
		LevelFilter levelFilter = new LevelFilter();
		ShapesFilter shapesFilter = new ShapesFilter();
		ScriptFilter scriptFilter = new ScriptFilter();
		PhysicsFilter physicsFilter = new PhysicsFilter();
		String f;
		try {
			files = directory.list();
			// list() has no set order: sort so the levels merge in name order, the first the base.
			Arrays.sort(files);
			ArrayList levels = new ArrayList(0);
			ArrayList shapes = new ArrayList(0);
			ArrayList scripts = new ArrayList(0);
			ArrayList physics = new ArrayList(0);
			for (int i = 0; i < files.length; i++) {
				f = files[i];
				// Each name goes to the first filter that accepts it, tried in the order level,
				// shapes, script, physics.
				if (levelFilter.accept(f)) {
					levels.add(f);
				} else if (shapesFilter.accept(f)) {
					shapes.add(f);
				} else if (scriptFilter.accept(f)) {
					scripts.add(f);
				} else if (physicsFilter.accept(f)) {
					physics.add(f);
				}
			}
			// One slot per level except the base; none when the folder holds no level.
			mapDatas = new MapData[Math.max(levels.size()-1, 0)];
			for (int i = 0; i < levels.size(); i++) {
				f = (String)levels.get(i);
				String shapeFile = null;
				String scriptFile = null;
				String physicsFile = null;
				String oldF = f;
				f = directory + "/" + f;
				MapData m = new MapData(f);
				// The first level in name order becomes the base; each later one lands at i-1.
				if (base == null) {
					base = m;
				} else {
					mapDatas[i-1] = m;
				}
				// Side files pair with a level through compareBase; when several match, the last
				// in name order is used.
				for (int j = 0; j < shapes.size(); j++) {
					if (!levelFilter.compareBase(oldF, (String)shapes.get(j))) {
						continue;
					}
					shapeFile = (String)shapes.get(j);
					shapeFile = directory + "/" + shapeFile;
				}
				if (shapeFile != null) {
					Level level = m.getLevel(0);
					// An unreadable shapes file is skipped and the level is kept without it.
					try {
						ShPaChunk shPaChunk = new ShPaChunk(shapeFile);
						level.addChunk(shPaChunk);
					}
					catch (Exception e) {
						// an unreadable shapes file is skipped
					}
				}
				for (int j = 0; j < scripts.size(); j++) {
					if (!levelFilter.compareBase(oldF, (String)scripts.get(j))) {
						continue;
					}
					scriptFile = (String)scripts.get(j);
					scriptFile = directory + "/" + scriptFile;
				}
				if (scriptFile != null) {
					Level level = m.getLevel(0);
					// The parser is only constructed, so any effect it has on the level comes from
					// its constructor.
					new TextureScriptParser(level, scriptFile);
				}
				for (int j = 0; j < physics.size(); j++) {
					if (!levelFilter.compareBase(oldF, (String)physics.get(j))) {
						continue;
					}
					physicsFile = (String)physics.get(j);
					physicsFile = directory + "/" + physicsFile;
				}
				if (physicsFile != null) {
					Level level = m.getLevel(0);
					System.out.println("Adding Physics file " + physicsFile);
					// Failures here are not caught locally and stop the whole merge. The five
					// physics chunks come from level 0 of the physics file.
					PhysicsData physicsData = new PhysicsData(physicsFile);
					level.addChunk(physicsData.getLevel(0).getMnpxChunk());
					level.addChunk(physicsData.getLevel(0).getFxpxChunk());
					level.addChunk(physicsData.getLevel(0).getPrpxChunk());
					level.addChunk(physicsData.getLevel(0).getPxpxChunk());
					level.addChunk(physicsData.getLevel(0).getWppxChunk());
				}
			}
			if (base != null) {
				System.out.println("Makin' a merge.");
				base.mergeWith(mapDatas);
				base.writeNew(output);
			} else {
				System.out.println("Base mapData not found?!");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
