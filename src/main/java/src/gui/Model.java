/*
 * Holds the open MapData and passes the frames' reads and edits on to its levels, so frames reach
 * the map only through this object. It also keeps the child frames opened on the map, so that
 * loading another map closes them. Every level accessor goes through getLevel and dereferences
 * mapData, so setMapData must have run before any of them is called.
 */
package src.gui;

import java.util.ArrayList;

import javax.swing.JFrame;

import src.backend.Level;
import src.backend.LinsEntry;
import src.backend.MapData;
import src.backend.ObjsChunk;
import src.backend.ObjsEntry;

/**
 * The open map as the frames see it: its MapData, the main frame and the
 * child frames open on it.
 */
public class Model {
  private MapData mapData;
  private FlagsFrame mainFrame;
  /**
   * Raw list of JFrames: a child frame is added through addChildFrame and takes itself out through
   * removeChildFrame when it closes, as ObjsChangeFrame.closeWindow does.
   */
  private ArrayList childFrames = new ArrayList();

  public Model(FlagsFrame mainFrame) {
    this.mainFrame = mainFrame;
  }

  public MapData getMapData() {
    return mapData;
  }

  /**
   * Disposes the child frames still open on the previous map.
   */
  public void setMapData(MapData mapData) {
    // Each listed frame is disposed and then the list is emptied, so no frame stays open on the
    // levels of the map being replaced.
    for (int i = 0; i < childFrames.size(); i++) {
      ((JFrame)childFrames.get(i)).dispose();
    }
    childFrames.clear();
    this.mapData = mapData;
  }

  public Level getLevel(int levelIndex) {
    return mapData.getLevel(levelIndex);
  }

  public void addChildFrame(JFrame frame) {
    childFrames.add(frame);
  }

  public void removeChildFrame(JFrame frame) {
    childFrames.remove(frame);
  }

  public boolean getIsMerged() {
    return mapData.isMergedMapFile();
  }

  public String getLevelSelectName(int levelIndex) {
    return getLevel(levelIndex).getlevelSelectName();
  }

  public void setLevelSelectName(String name, int levelIndex) {
    getLevel(levelIndex).setLevelSelectName(name);
  }

  public String getLevelOverHeadName(int levelIndex) {
    return getLevel(levelIndex).getMinfChunk().getName();
  }

  public void setLevelOverHeadName(String name, int levelIndex) {
    getLevel(levelIndex).getMinfChunk().setName(name);
  }

  /**
   * Hands off to the main frame so its level selector shows names changed through
   * setLevelSelectName.
   */
  public void setLevelSelectorNames() {
    mainFrame.setLevelSelectorNames();
  }

  /**
   * The three overloads differ only in how many values they forward to the matching
   * Level.convertLevelTextures overload.
   */
  public void convertTextures(int levelIndex, int coll1, int bmp1, int coll2, int bmp2) {
    getLevel(levelIndex).convertLevelTextures(coll1, bmp1, coll2, bmp2);
  }

  public void convertTextures(int levelIndex, int c1, int b1, int x1, int c2, int b2, int x2) {
    getLevel(levelIndex).convertLevelTextures(c1, b1, x1, c2, b2, x2);
  }

  public void convertTextures(int levelIndex, int c1, int b1, int x1, int cp1, int c2, int b2, int x2, int cp2) {
    getLevel(levelIndex).convertLevelTextures(c1, b1, x1, cp1, c2, b2, x2, cp2);
  }

  public ObjsChunk getObjsChunk(int levelIndex) {
    return getLevel(levelIndex).getObjsChunk();
  }

  /**
   * The entry is created inside the level's chunk and returned, so the caller can then add it as a
   * table row with ObjsTableModel.addEntry.
   */
  public ObjsEntry addObject(int levelIndex) {
    return getObjsChunk(levelIndex).addEntry();
  }

  public void addObject(int levelIndex, ObjsEntry entry) {
    getObjsChunk(levelIndex).addEntry(entry);
  }

  /**
   * The value is in world units: MapFiles writes 1536 as the second square's centre x, and
   * MapDataTest reads it back as 1.5.
   */
  public double getPolygonCenterX(int levelIndex, int polygon) {
    return getLevel(levelIndex).getPolyChunk().getEntry(polygon).getX();
  }

  public double getPolygonCenterY(int levelIndex, int polygon) {
    return getLevel(levelIndex).getPolyChunk().getEntry(polygon).getY();
  }

  public int getLinsNumber(int levelIndex) {
    return getLevel(levelIndex).getLinsChunk().getNumEntries();
  }

  public LinsEntry getLin(int levelIndex, int index) {
    return getLevel(levelIndex).getLinsChunk().getEntry(index);
  }

  public boolean isOptimized() {
    return mapData.isOptimized();
  }
}
