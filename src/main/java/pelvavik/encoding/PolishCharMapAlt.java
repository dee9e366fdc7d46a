/*
 * Fills the CharMap table with the same eighteen Polish letters as PolishCharMap, but six of them
 * sit at other byte values. Codes not listed pass through as the char of the same number.
 */
package pelvavik.encoding;

/**
 * Provides mappings for Polish letters as coded in Windows-1250.
 */
public class PolishCharMapAlt extends CharMap {
  /**
   * The differing codes are Ą 0xA5, Ś 0x8C, Ź 0x8F, ą 0xB9, ś 0x9C and ź 0x9F; the other twelve
   * match PolishCharMap. So 0xA1, which is 'Ą' under PolishCharMap, comes out here as the char
   * 0xA1.
   */
  public PolishCharMapAlt() {
    super();
    
    this.charMappings.put(new Integer(0xA5), new Character('Ą'));
    this.charMappings.put(new Integer(0xC6), new Character('Ć'));
    this.charMappings.put(new Integer(0xCA), new Character('Ę'));
    this.charMappings.put(new Integer(0xA3), new Character('Ł'));
    
    this.charMappings.put(new Integer(0xD3), new Character('Ó'));
    this.charMappings.put(new Integer(0xD1), new Character('Ń'));
    this.charMappings.put(new Integer(0x8C), new Character('Ś'));
    this.charMappings.put(new Integer(0x8F), new Character('Ź'));
    this.charMappings.put(new Integer(0xAF), new Character('Ż'));

    this.charMappings.put(new Integer(0xB9), new Character('ą'));
    this.charMappings.put(new Integer(0xE6), new Character('ć'));
    this.charMappings.put(new Integer(0xEA), new Character('ę'));
    this.charMappings.put(new Integer(0xB3), new Character('ł'));

    this.charMappings.put(new Integer(0xF3), new Character('ó'));
    this.charMappings.put(new Integer(0xF1), new Character('ń'));
    this.charMappings.put(new Integer(0x9C), new Character('ś'));
    this.charMappings.put(new Integer(0x9F), new Character('ź'));
    this.charMappings.put(new Integer(0xBF), new Character('ż'));
  }
}
